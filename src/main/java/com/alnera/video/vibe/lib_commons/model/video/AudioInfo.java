/*
 * Immutable audio item made of a uri, a duration and an AudioType, usable as a FileInfo and
 * passable across Android Parcels. writeToParcel and Creator.createFromParcel must keep one field
 * order: uri, then duration, then type name.
 */
package com.alnera.video.vibe.lib_commons.model.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class AudioInfo implements FileInfo, Parcelable {
    public static final Parcelable.Creator<AudioInfo> CREATOR = new Creator();
    public static final int $stable = 8;
    private final long duration;
    private final AudioType type;
    private final Uri uri;

    public static final class Creator implements Parcelable.Creator<AudioInfo> {
        @Override
        public final AudioInfo createFromParcel(Parcel parcel) {
            // Rebuilds the type with AudioType.valueOf on the written name, so renaming an
            // AudioType constant makes parcels written under the old name throw
            // IllegalArgumentException.
            return new AudioInfo((Uri) parcel.readParcelable(AudioInfo.class.getClassLoader()), parcel.readLong(), AudioType.valueOf(parcel.readString()));
        }

        @Override
        public final AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AudioInfo(Uri uri, long duration, AudioType type) {
        this.uri = uri;
        this.duration = duration;
        this.type = type;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final AudioType getType() {
        return this.type;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public Uri uri() {
        return this.uri;
    }

    /**
     * The AudioType value itself serves as the FileType.
     */
    @Override
    public FileType fileType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.uri, flags);
        parcel.writeLong(this.duration);
        // Stores the enum by name, so type must be non-null here or name() throws
        // NullPointerException.
        parcel.writeString(this.type.name());
    }
}
