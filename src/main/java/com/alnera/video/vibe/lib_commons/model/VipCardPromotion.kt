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
    /** Coins the card gives, shown by VipCardDialog. */
    val amount: Int? = null,
    /** Coins given at once on purchase, shown by VipCardDialog. */
    val instantRewardAmount: Int? = null,
    /** Extra coins the card gives on top, shown by VipPromotionDialog. */
    val extraRewardAmount: Int? = null,
) : Parcelable {
    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardType)
        dest.writeTypedList(totalList)
        dest.writeValue(amount)
        dest.writeValue(instantRewardAmount)
        dest.writeValue(extraRewardAmount)
    }

    class Creator : Parcelable.Creator<VipCardPromotion> {
        override fun createFromParcel(parcel: Parcel): VipCardPromotion =
            VipCardPromotion(
                parcel.readString(), parcel.createTypedArrayList(TotalGet.CREATOR),
                parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readValue(Int::class.java.classLoader) as Int?
            )

        override fun newArray(size: Int): Array<VipCardPromotion?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VipCardPromotion> = Creator()
    }
}
