package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A VIP card the server recommends in a promotion dialog: the card type and the rewards it gives.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class VipCardPromotion(
    val cardType: String? = null,
    val totalList: List<TotalGet>? = null,
) : Parcelable {
    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardType)
        dest.writeTypedList(totalList)
    }

    class Creator : Parcelable.Creator<VipCardPromotion> {
        override fun createFromParcel(parcel: Parcel): VipCardPromotion =
            VipCardPromotion(parcel.readString(), parcel.createTypedArrayList(TotalGet.CREATOR))

        override fun newArray(size: Int): Array<VipCardPromotion?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipCardPromotion> = Creator()
    }
}
