/*
 * Immutable picture item holding uri, name, width, height, size and ImageType, usable as both
 * FileInfo and GpPickMediaFileInfo and passable across Parcels. contentUri forwards to uri, so
 * both contracts report the same Uri. writeToParcel and Creator.createFromParcel share a fixed
 * field order that must stay in step.
 */
package com.alnera.video.vibe.lib_commons.model.video;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class PictureInfo implements FileInfo, GpPickMediaFileInfo, Parcelable {
    public static final Parcelable.Creator<PictureInfo> CREATOR = new Creator();
    public static final int $stable = 8;
    private final int height;
    private final String name;
    private final long size;
    private final ImageType type;
    private final Uri uri;
    private final int width;

    public static final class Creator implements Parcelable.Creator<PictureInfo> {
        @Override
        public final PictureInfo createFromParcel(Parcel parcel) {
            // Reads fields in write order. Width and height are both ints, so swapping one read
            // would silently flip them, turning a 1080 by 1920 picture into 1920 by 1080.
            return new PictureInfo((Uri) parcel.readParcelable(PictureInfo.class.getClassLoader()), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readLong(), ImageType.valueOf(parcel.readString()));
        }

        @Override
        public final PictureInfo[] newArray(int size) {
            return new PictureInfo[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Uri contentUri() {
        return uri();
    }

    public PictureInfo(Uri uri, String name, int width, int height, long size, ImageType type) {
        this.uri = uri;
        this.name = name;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
    }

    public final int getHeight() {
        return this.height;
    }

    public final String getName() {
        return this.name;
    }

    public final long getSize() {
        return this.size;
    }

    public final ImageType getType() {
        return this.type;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public Uri uri() {
        return this.uri;
    }

    @Override
    public FileType fileType() {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.uri, flags);
        parcel.writeString(this.name);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeLong(this.size);
        // The type travels as its enum name and is rebuilt with ImageType.valueOf. It must be
        // non-null when written, and its constant names must match between writer and reader.
        parcel.writeString(this.type.name());
    }
}
