package com.google.android.gms.games.snapshot;

/** Stand-in for Play Games Services' Snapshot: an opened saved game (metadata + contents). */
public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    /**
     * The real Snapshot is an interface and has no public constructor.
     */
    public Snapshot(SnapshotMetadata metadata, byte[] bytes) {
        this.metadata = metadata;
        contents = new SnapshotContents(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }
}
