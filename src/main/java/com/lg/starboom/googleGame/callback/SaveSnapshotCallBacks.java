/*
 * Callback for writing a Play Games save: a message and the snapshot id on success, or an error
 * message.
 */
package com.lg.starboom.googleGame.callback;

/**
 * Result of writing the Play Games save (SavedGames.writeSnapshot).
 */
public interface SaveSnapshotCallBacks {
    void successful(String msg, String snapshotId);

    void onError(String msg);
}
