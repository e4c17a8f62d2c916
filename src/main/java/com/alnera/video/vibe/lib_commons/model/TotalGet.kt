package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One reward of a VIP or monthly card (an award or a promotion item): its type (for example coin, decoration, free_card), amount,
 * display image, whether it is coins and still valid, and the resource a decoration previews (image, svga or video).
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class TotalGet(
    val itemType: String? = null,
    val itemAmount: Int = 0,
    val itemDisplayURL: String? = null,
    val isCoin: Boolean = false,
    val itemValid: Boolean = true,
    val itemRscURL: String = "",
) : Parcelable {
    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemType)
        dest.writeInt(itemAmount)
        dest.writeString(itemDisplayURL)
        dest.writeInt(if (isCoin) 1 else 0)
        dest.writeInt(if (itemValid) 1 else 0)
        dest.writeString(itemRscURL)
    }

    class Creator : Parcelable.Creator<TotalGet> {
        override fun createFromParcel(parcel: Parcel): TotalGet = TotalGet(
            parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0,
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<TotalGet?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotalGet> = Creator()
    }
}

/** The same reward item, under the name the promotion dialog's adapter uses. */
typealias ItemList = TotalGet
