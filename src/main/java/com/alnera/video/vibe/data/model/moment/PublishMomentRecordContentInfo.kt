/*
 * Parcels a moment record's id, optional item URL and creation time, which writeToParcel and the
 * CREATOR field write and read as int, string and long in matching order.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable

data class PublishMomentRecordContentInfo(
    val id:    Int    = 0,
    var itemUrl:String? = null,
    var ctime: Long   = 0L
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(itemUrl)
        dest.writeLong(ctime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PublishMomentRecordContentInfo> {
            override fun createFromParcel(parcel: Parcel): PublishMomentRecordContentInfo {
                return PublishMomentRecordContentInfo(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PublishMomentRecordContentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
