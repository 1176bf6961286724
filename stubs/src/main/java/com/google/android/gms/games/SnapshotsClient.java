/*
 * Saved games here live only in static maps, so every SnapshotsClient instance shares them and
 * they are gone when the process ends.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Play Games Services v2's SnapshotsClient: saved games kept in memory by unique name (one device,
 * so opens never conflict unless a test calls the hook standInConflictNext(bytes, modified): the next
 * open(name, create) then reports a conflict between the saved copy and another one with those bytes and time).
 * The select screen's Intent lists the saves as SnapshotMetadata in
 * "standin_snapshots"; its result names one with EXTRA_SNAPSHOT_METADATA or asks for a new one with
 * EXTRA_SNAPSHOT_NEW.
 */
public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
    public static final String EXTRA_SNAPSHOT_NEW = "com.google.android.gms.games.SNAPSHOT_NEW";
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    private static final Map<String, SnapshotMetadata> SAVED = new LinkedHashMap<>();
    private static final Map<String, byte[]> DATA = new LinkedHashMap<>();
    private static byte[] conflictBytes;
    private static long conflictModified;

    public static void standInConflictNext(byte[] bytes, long modified) {
        conflictBytes = bytes;
        conflictModified = modified;
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        // The Intent here has its own action and extras and opens no Play Games select screen,
        // while the real client's Intent shows the saved-games picker.
        if (!PlayGames.signedIn) return PlayGames.signInRequired();
        ArrayList<SnapshotMetadata> list = new ArrayList<>(SAVED.values());
        Intent intent = new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT").putExtra("title", title)
                .putExtra("allowAdd", allowAddButton).putExtra("allowDelete", allowDelete)
                .putParcelableArrayListExtra("standin_snapshots", new ArrayList<>(list.subList(0, Math.min(maxSnapshots, list.size()))));
        return PlayGames.done(intent, null);
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        byte[] other = conflictBytes;
        conflictBytes = null;
        if (other == null || !PlayGames.signedIn || !SAVED.containsKey(fileName)) {
            return open(fileName, createIfNotFound, RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED);
        }
        return PlayGames.done(new DataOrConflict<Snapshot>(null, new SnapshotConflict("standin-conflict",
                new Snapshot(SAVED.get(fileName), DATA.get(fileName).clone()),
                new Snapshot(new SnapshotMetadata(fileName, conflictModified, "other device"), other))), null);
    }

    /** Each open hands out a copy of the saved contents; nothing is saved until commitAndClose. */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        // conflictPolicy is ignored here, while the real client uses it to settle a conflict on
        // its own.
        if (!PlayGames.signedIn) return PlayGames.signInRequired();
        if (!SAVED.containsKey(fileName)) {
            if (!createIfNotFound) return PlayGames.done(null, new ApiException(new Status(26570, "snapshot not found")));
            SAVED.put(fileName, new SnapshotMetadata(fileName, System.currentTimeMillis(), null));
            DATA.put(fileName, new byte[0]);
        }
        return PlayGames.done(new DataOrConflict<>(new Snapshot(SAVED.get(fileName), DATA.get(fileName).clone()), null), null);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        if (!PlayGames.signedIn) return PlayGames.signInRequired();
        // The snapshot stays open here and can be committed again, while the real commitAndClose
        // also closes its contents for further use.
        return PlayGames.done(save(snapshot, change.getDescription()), null);
    }

    /** Closes an opened snapshot without saving it. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        // Only completes the task here, while the real call also closes the snapshot so it can't
        // be committed later.
        return PlayGames.done(null, null);
    }

    /** The chosen snapshot becomes the saved one. */
    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        if (!PlayGames.signedIn) return PlayGames.signInRequired();
        // conflictId is ignored here, while the real client uses it to find the conflict being
        // resolved.
        save(snapshot, null);
        return open(snapshot.getMetadata().getUniqueName(), true);
    }

    private SnapshotMetadata save(Snapshot snapshot, String description) {
        SnapshotMetadata old = snapshot.getMetadata();
        SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(), System.currentTimeMillis(),
                description != null ? description : old.getDescription());
        try {
            DATA.put(old.getUniqueName(), snapshot.getSnapshotContents().readFully());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SAVED.put(old.getUniqueName(), metadata);
        return metadata;
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    /** Made only after standInConflictNext. */
    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }
}
