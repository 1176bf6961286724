/*
 * Callback for loading a Play Games saved game: the save's raw bytes on success, or an error
 * message.
 */
package com.lg.starboom.googleGame.callback;

/**
 * Bytes of the loaded Play Games save (SavedGames.loadSnapshot).
 */
public interface LoadSnapshotCallBacks {
    void successful(byte[] bytes);

    void onError(String msg);
}
