package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for Play Games Services' SnapshotMetadata: name, id, last change and description of a saved game. */
public class SnapshotMetadata implements Parcelable {
    private final String uniqueName;
    private final long lastModified;
    private final String description;

    public SnapshotMetadata(String uniqueName, long lastModified, String description) {
        this.uniqueName = uniqueName;
        this.lastModified = lastModified;
        this.description = description;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getSnapshotId() {
        // Made from the unique name here, while the real id comes from the service.
        return "standin-snapshot-" + uniqueName;
    }

    public long getLastModifiedTimestamp() {
        return lastModified;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueName);
        dest.writeLong(lastModified);
        dest.writeString(description);
    }

    public static final Creator<SnapshotMetadata> CREATOR = new Creator<SnapshotMetadata>() {
        @Override
        public SnapshotMetadata createFromParcel(Parcel in) {
            return new SnapshotMetadata(in.readString(), in.readLong(), in.readString());
        }

        @Override
        public SnapshotMetadata[] newArray(int size) {
            return new SnapshotMetadata[size];
        }
    };
}
