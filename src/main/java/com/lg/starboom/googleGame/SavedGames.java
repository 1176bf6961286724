/*
 * Stores and reads one cloud save slot through Play Games snapshots, and also offers a picker
 * screen and a conflict-resolving open path. Saving and loading both go through loadSnapshots,
 * which opens the slot named "Save", remembers the opened snapshot in the field openedSnapshot and
 * reads its bytes. A save then writes into that snapshot and commits it, while a load discards it.
 * Both public entry points return silently when the GoogleGame_isOpen resource string is "0", and
 * results reach callers only through the callback objects.
 */
package com.lg.starboom.googleGame;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.googleGame.callback.LoadSnapshotCallBacks;
import com.lg.starboom.googleGame.callback.SaveSnapshotCallBacks;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Random;

public class SavedGames {
    private static SavedGames savedGames;

    /**
     * Fixed slot name used by the open in loadSnapshots, so every save overwrites this one
     * snapshot.
     */
    private final String saveName = "Save";

    /**
     * One instance field shared by every save and load, so only one open-then-use sequence should
     * be in flight at a time.
     */
    private Snapshot openedSnapshot;

    public static SavedGames getInstance() {
        if (savedGames == null) {
            savedGames = new SavedGames();
        }
        return savedGames;
    }

    /**
     * 弹出快照列表选择框
     */
    private static final int RC_SAVED_GAMES = 9009;
    /**
     * Caps the recursive passes in processSnapshotOpenResult; the trace is on that method.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    public void showSavedGamesUI() {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(GameConfig.getInstance().getActivity());
        // The picker shows at most five saves; the two true flags passed to
        // getSelectSnapshotIntent allow adding a new save and deleting existing ones.
        int maxNumberOfSavedGamesToShow = 5;
        Task<Intent> intentTask = snapshotsClient.getSelectSnapshotIntent(
                "See My Saves",
                true,
                true,
                maxNumberOfSavedGamesToShow);
        // Only success is handled, so if the intent cannot be built the picker simply does not
        // appear. The choice comes back through the activity's result with request code 9009,
        // which is the code onGamesResult checks for.
        intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                GameConfig.getInstance().getActivity().startActivityForResult(intent, RC_SAVED_GAMES);
            }
        });
    }

    /**
     * 获取选中ID保存
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private String mCurrentSaveName = "snapshotTemp";

    /**
     * Turns the picker's result into mCurrentSaveName: either an existing save's unique name or a
     * new random name. Other request codes, a null intent, or an intent with neither extra leave
     * the name unchanged.
     */
    public void onGamesResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SAVED_GAMES) {
            if (data != null) {
                if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                    // Load a snapshot.
                    SnapshotMetadata snapshotMetadata =
                            data.getParcelableExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA);
                    mCurrentSaveName = snapshotMetadata.getUniqueName();
                } else if (data.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_NEW)) {
                    // Create a new snapshot named with a unique string
                    String unique = new BigInteger(281, new Random()).toString(13);
                    // The suffix is a random non-negative number below 2^281 written in base 13,
                    // so repeated new saves get distinct names with overwhelming likelihood.
                    mCurrentSaveName = "snapshotTemp-" + unique;
                }
            }
        }
    }

    /**
     * 开始存档
     */
    private final String TAG = "savedGames";
    /**
     * Precondition: openedSnapshot is non-null and still open. commitAndClose closes it, so every
     * write needs a fresh open first.
     */
    private Task<SnapshotMetadata> writeSnapshots(byte[] bytes, Bitmap bitmap,String desc) {
        // The new bytes replace what loadSnapshots read, and the cover image and description are
        // sent as a metadata change committed together with the data.
        openedSnapshot.getSnapshotContents().writeBytes(bytes);
        SnapshotMetadataChange snapshotMetadataChanges = new SnapshotMetadataChange.Builder()
                .setCoverImage(bitmap)
                .setDescription(desc)
                .build();
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(GameConfig.getInstance().getActivity());
        Log.e(TAG,"开始提交保存");
        // The metadata in the returned task carries the snapshot id that saveSnapshot passes to
        // its callback.
        return snapshotsClient.commitAndClose(openedSnapshot,snapshotMetadataChanges);
    }
    public void writeSnapshot(byte[] bytes, Bitmap bitmap,String desc,SaveSnapshotCallBacks saveSnapshotCallBacks) {
        // Returns without calling either callback when the flag resource is "0", so a caller
        // waiting on the callback gets no answer.
        if(GameConfig.getInstance().getAResourcesStr(R.string.GoogleGame_isOpen).equals("0")){
            return;
        }
        // Saving always reopens the "Save" slot first, so openedSnapshot refers to a freshly opened
        // snapshot.
        openAndSaveSnapshot(bytes,bitmap,desc,saveSnapshotCallBacks);
    };

    // Opens the snapshot first so that openedSnapshot is set, then writes the given data
    private void openAndSaveSnapshot(byte[] bytes, Bitmap bitmap,String desc,SaveSnapshotCallBacks saveSnapshotCallBacks){
        // The loaded bytes are not used, and a read that hit an IOException still arrives here as
        // success, because only the opened snapshot is needed.
        Task<byte[]> snapshotsTask = loadSnapshots();
        snapshotsTask.addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] loadedBytes) {
                LogUtils.Log( "获取存档成功");
                saveSnapshot(bytes,bitmap,desc,saveSnapshotCallBacks);
            }
        }).addOnFailureListener(new OnFailureListener() {
            // A failed open leaves no snapshot to write into, so the save reports the error.
            @Override
            public void onFailure(@NonNull Exception e) {
                LogUtils.Log("获取存档失败");
                saveSnapshotCallBacks.onError(e.getMessage());
            }
        });
    }

    /**
     * Maps the commit outcome to the callback: success gets the committed snapshot's id, and
     * failure gets the exception message, which may be null.
     */
    private void saveSnapshot(byte[] bytes, Bitmap bitmap,String desc, SaveSnapshotCallBacks saveSnapshotCallBacks) {
        Task<SnapshotMetadata> snapshotTask = writeSnapshots(bytes, bitmap, desc);

        snapshotTask.addOnSuccessListener(new OnSuccessListener<SnapshotMetadata>() {
            @Override
            public void onSuccess(SnapshotMetadata snapshotMetadata) {
                Log.e(TAG, "存档成功");
                saveSnapshotCallBacks.successful("存档成功", snapshotMetadata.getSnapshotId());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, "存档失败");
                saveSnapshotCallBacks.onError(e.getMessage());
            }
        });
    }

    /**
     * 读取存档
     */

    private Task<byte[]> loadSnapshots() {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(GameConfig.getInstance().getActivity());
        // Lets the first save for an account create "Save" instead of failing the open.
        boolean createIfNotFound = true;

        // With this policy the service itself keeps the most recently modified version when
        // versions conflict, so the result carries data rather than a conflict.
        int conflictPolicy = SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED;


        Task<SnapshotsClient.DataOrConflict<Snapshot>> pendingResult =
                snapshotsClient.open(saveName, createIfNotFound, conflictPolicy);

        OnFailureListener onFailureListener = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.e(TAG, "Error while opening Snapshot.1234", exception);
            }
        };


        // This listener only logs. continueWith still runs on failure, where getResult() rethrows,
        // so the returned task fails and openedSnapshot is not updated.
        Task<byte[]> bytes = pendingResult.addOnFailureListener(onFailureListener)
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws Exception {
                        Snapshot snapshot = task.getResult().getData();

                        // The snapshot is stored before the read, so it stays available to a later
                        // write even when the read below fails.
                        openedSnapshot = snapshot;
                        // Opening the snapshot was a success and any conflicts have been resolved.
                        try {
                            // Extract the raw data from the snapshot.
                            Log.e(TAG, "拉取存档成功" + snapshot.getSnapshotContents().readFully().length+"::::");
                            return snapshot.getSnapshotContents().readFully();
                        } catch (IOException e) {
                            Log.e(TAG, "Error while reading Snapshot. 123", e);
                        }
                        // An IOException ends here with null, so the task still succeeds:
                        // loadSnapshot then hands null to its callback, and a save goes ahead with
                        // the snapshot already opened.
                        return null;
                    }
                });
        return bytes;
    }
    public void loadSnapshot(LoadSnapshotCallBacks loadSnapshotCallBacks){
        if(GameConfig.getInstance().getAResourcesStr(R.string.GoogleGame_isOpen).equals("0")){
            return;
        }
        Task<byte[]> bytesTask = loadSnapshots();
        bytesTask.addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // Nothing is written after a plain load, so the opened snapshot is released.
                PlayGames.getSnapshotsClient(GameConfig.getInstance().getActivity()).discardAndClose(openedSnapshot);
                loadSnapshotCallBacks.successful(bytes);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The exception is dropped and a fixed message is reported instead.
                loadSnapshotCallBacks.onError("拉取失败");
            }
        });
    }


    /**
     * Resolves conflicts by keeping the newer of the two versions, then examines what
     * resolveConflict returns and repeats. Trace: the first call has retryCount 0, and each
     * conflict leads to resolveConflict and, while retryCount is below 3, a recursive call with
     * retryCount + 1. The call made with 3 still resolves, then fails the task with the exception
     * below whatever the new result holds, so at most four resolutions run.
     */
    private Task<Snapshot> processSnapshotOpenResult(SnapshotsClient.DataOrConflict<Snapshot> result, final int retryCount) {
        Snapshot resolvedSnapshot;

        if (!result.isConflict()) {
            // There was no conflict, final snapshot was returned.
            TaskCompletionSource<Snapshot> source = new TaskCompletionSource<>();
            // An already-completed task is returned so that both branches give the same
            // Task<Snapshot> for chaining.
            source.setResult(result.getData());
            return source.getTask();
        } else {
            // There was a conflict.  Resolve it.
            SnapshotsClient.SnapshotConflict conflict = result.getConflict();
            Snapshot snapshot = conflict.getSnapshot();
            Snapshot conflictSnapshot = conflict.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                resolvedSnapshot = conflictSnapshot;
            } else {
                resolvedSnapshot = snapshot;
            }
            // Resolve the conflict using the resolved snapshot.
            return PlayGames.getSnapshotsClient(GameConfig.getInstance().getActivity())
                    .resolveConflict(conflict.getConflictId(), resolvedSnapshot)
                    .continueWithTask(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>,
                            Task<Snapshot>>() {
                        @Override
                        public Task<Snapshot> then(Task<SnapshotsClient.DataOrConflict<Snapshot>> task)
                                throws Exception {
                            if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                                // Recursively attempt again
                                return processSnapshotOpenResult(task.getResult(), retryCount + 1);
                            } else {
                                throw new Exception("Could not resolve snapshot conflicts");
                            }
                        }
                    });
        }
    }

    /**
     * Opens a named snapshot and feeds the result into processSnapshotOpenResult, starting at
     * retry count 0. The task that call returns is not kept, so the resolved snapshot reaches
     * neither openedSnapshot nor any caller, and a failed open is only printed to standard output.
     */
    public void openSnapshot(final String filename) {
        PlayGames.getSnapshotsClient(GameConfig.getInstance().getActivity())
                .open(filename, true)
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        if (task.isSuccessful()) {
                            // Open the snapshot, resolving any conflicts if necessary.
                            SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
                            processSnapshotOpenResult(result, 0);

                        } else {
                            System.out.println("Failed to open snapshot: " + task.getException());
                        }
                    }
                });
    }
}
