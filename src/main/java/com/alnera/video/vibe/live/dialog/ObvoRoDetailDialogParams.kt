/*
 * Carries a live id, item id, three URL strings and a required level for a detail dialog through a
 * Parcel. writeToParcel writes the five strings and then the int. createFromParcel reads them back
 * in that order and rebuilds the object through the public constructor, which takes requireLevel
 * first. Parcel fields carry no names, so position is the only link between the write and read
 * sides.
 */
package com.alnera.video.vibe.live.dialog

import android.os.Parcel
import android.os.Parcelable

data class ObvoRoDetailDialogParams private constructor(
    val liveId: String,
    val itemId: String,
    val imgUrl: String,
    val detailUrl: String,
    val animUrl: String,
    val requireLevel: Int
) : Parcelable {

    // Property order above drives equals, hashCode and toString
    constructor(
        requireLevel: Int,
        liveId: String,
        itemId: String,
        imgUrl: String,
        detailUrl: String,
        animUrl: String
    ) : this(liveId, itemId, imgUrl, detailUrl, animUrl, requireLevel)

    /**
     * The order is liveId, itemId, imgUrl, detailUrl, animUrl, then requireLevel. Swapping any two
     * strings here without changing the reader would silently assign values to the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(liveId)
        parcel.writeString(itemId)
        parcel.writeString(imgUrl)
        parcel.writeString(detailUrl)
        parcel.writeString(animUrl)
        parcel.writeInt(requireLevel)
    }

    /**
     * Zero declares that no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ObvoRoDetailDialogParams> =
            object : Parcelable.Creator<ObvoRoDetailDialogParams> {
                override fun createFromParcel(parcel: Parcel): ObvoRoDetailDialogParams {
                    // Each orEmpty maps a null string read to an empty one for the non-null
                    // properties.
                    val liveId = parcel.readString().orEmpty()
                    val itemId = parcel.readString().orEmpty()
                    val imgUrl = parcel.readString().orEmpty()
                    val detailUrl = parcel.readString().orEmpty()
                    val animUrl = parcel.readString().orEmpty()
                    // requireLevel is the last value, so it is read after all five strings.
                    val requireLevel = parcel.readInt()

                    // The arguments follow the public constructor's order rather than the
                    // parcel's, so requireLevel goes first here.
                    return ObvoRoDetailDialogParams(
                        requireLevel,
                        liveId,
                        itemId,
                        imgUrl,
                        detailUrl,
                        animUrl
                    )
                }

                // newArray returns an array of the requested size filled with nulls, for Parcel
                // when it reads arrays of this type.
                override fun newArray(size: Int): Array<ObvoRoDetailDialogParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
