package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The activity a gift belongs to (GiftInfo's activity_info): where its banner and its rank link
 * lead, whether it is a custom banner or a week-star gift, and the banner's background image,
 * HTML text and arrow icon (read by the gift panel's custom and floating banners).
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class GiftActivityInfo(
    val deeplink: String? = null,
    val slRankDeeplink: String? = null,
    val isCustomBanner: Boolean = false,
    val isWeekStar: Boolean = false,
    val bannerImage: String? = null,
    val bannerContent: String? = null,
    val bannerArrowImage: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deeplink)
        dest.writeString(slRankDeeplink)
        dest.writeInt(if (isCustomBanner) 1 else 0)
        dest.writeInt(if (isWeekStar) 1 else 0)
        dest.writeString(bannerImage)
        dest.writeString(bannerContent)
        dest.writeString(bannerArrowImage)
    }

    class Creator : Parcelable.Creator<GiftActivityInfo> {
        override fun createFromParcel(parcel: Parcel): GiftActivityInfo =
            GiftActivityInfo(
                parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readString()
            )

        override fun newArray(size: Int): Array<GiftActivityInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftActivityInfo> = Creator()
    }
}
