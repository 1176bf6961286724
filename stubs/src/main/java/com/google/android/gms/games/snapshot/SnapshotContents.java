package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** Stand-in for Play Games Services' SnapshotContents: the bytes of an opened saved game. */
public class SnapshotContents {
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    public boolean writeBytes(byte[] content) {
        // Never fails here, while the real call returns false when the write fails.
        bytes = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }
}
