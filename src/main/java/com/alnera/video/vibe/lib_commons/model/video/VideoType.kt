/*
 * Describes a video file by MIME type, format and suffix, served through the FileType accessors.
 * Parceling writes the three strings in a fixed order and CREATOR reads them back in that same
 * order. The companion builds an instance from a bare MIME type and checks a MIME type's first
 * segment against the video prefix.
 */
package com.alnera.video.vibe.lib_commons.model.video

import android.os.Parcel
import android.os.Parcelable
import app.text.removeMarkers as encoded

data class VideoType(val mineType:String,val format:String,val suffix:String):FileType,Parcelable{
    companion object {

        private const val VIDEO_MINE_TYPE_PREFIX = "video"

        val MP4 = VideoType("vid(eo/)mp4".encoded(),"mp4".encoded(),".mp(4".encoded())

        fun OnlyMineType(mineType: String):VideoType{
            // Format and suffix both take the last segment after the separator; input with no
            // separator gives the whole string for both.
            var suffix = mineType.split("/".encoded()).lastOrNull()?:"".encoded()
            return VideoType(mineType,suffix,suffix)
        }

        fun checkVideoMineType(mineType: String):Boolean{
            // Only the first segment is compared, exactly and case-sensitively.
            return mineType.split("/".encoded()).firstOrNull() == VIDEO_MINE_TYPE_PREFIX
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoType> {
            override fun createFromParcel(parcel: Parcel): VideoType {
                // Reads must follow writeToParcel's order; a null string here throws.
                return VideoType(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<VideoType?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun mineType() = mineType
    override fun format() = format
    override fun suffix() = suffix
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(mineType)
            writeString(format)
            writeString(suffix)
        }
    }
}
