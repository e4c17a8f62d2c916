/*
 * Parcels a video's optional type, URLs and duration. writeToParcel and the CREATOR companion must
 * agree on the field order, and the type sits behind a presence flag.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable
import app.moment.VideoType

data class VideoProto(
    val videoType: VideoType? = null,
    val url:        String?       = null,
    val previewUrl: String?       = null,
    val duration:   Int           = 0,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // When videoType is set, this writes 1 and then the enum name. When it is null, only 0 is
        // written, so url comes right after that int.
        parcel.writeInt(videoType?.let { 1 } ?: 0)
        if (videoType != null) {
            parcel.writeString(videoType.name)
        }
        parcel.writeString(url)
        parcel.writeString(previewUrl)
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<VideoProto> {
        override fun createFromParcel(parcel: Parcel): VideoProto {
            val typeFlag = parcel.readInt()
            // A 0 flag skips the read, so url comes from the next slot. valueOf throws on an
            // unknown type name.
            val type = typeFlag.takeIf { it != 0 }?.let { parcel.readString() }
            return VideoProto(
                videoType = type?.let { VideoType.valueOf(it) },
                url = parcel.readString(),
                previewUrl = parcel.readString(),
                duration = parcel.readInt(),
            )
        }
        override fun newArray(size: Int): Array<VideoProto?> {
            return arrayOfNulls(size)
        }
    }
}
