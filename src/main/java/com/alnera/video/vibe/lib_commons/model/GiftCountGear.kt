package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice of how many gifts to send at once in the gift panel; isDefault is 1 for the choice
 * the panel starts on.
 *
 * The server's key names for the fields are not in the tree; Gson maps them by field name.
 */
data class GiftCountGear(
    val amount: Int = 1,
    val isDefault: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Written in the order CREATOR reads.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(amount)
        dest.writeInt(isDefault)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCountGear> = object : Parcelable.Creator<GiftCountGear> {
            override fun createFromParcel(parcel: Parcel): GiftCountGear =
                GiftCountGear(parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<GiftCountGear?> = arrayOfNulls(size)
        }
    }
}
