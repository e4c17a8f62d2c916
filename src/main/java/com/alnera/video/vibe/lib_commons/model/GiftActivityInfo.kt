package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The activity a gift belongs to (GiftInfo's activity_info): where its banner and its rank link
 * lead, and whether it is a custom banner or a week-star gift.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class GiftActivityInfo(
    val deeplink: String? = null,
    val slRankDeeplink: String? = null,
    val isCustomBanner: Boolean = false,
    val isWeekStar: Boolean = false,
) : Parcelable {
    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deeplink)
        dest.writeString(slRankDeeplink)
        dest.writeInt(if (isCustomBanner) 1 else 0)
        dest.writeInt(if (isWeekStar) 1 else 0)
    }

    class Creator : Parcelable.Creator<GiftActivityInfo> {
        override fun createFromParcel(parcel: Parcel): GiftActivityInfo =
            GiftActivityInfo(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<GiftActivityInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftActivityInfo> = Creator()
    }
}
