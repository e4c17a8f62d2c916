package com.alnera.video.vibe.adapter

import android.os.Parcel
import android.os.Parcelable

/**
 * A campaign reward item with an image URL and a text.
 */
data class CampaignRewardItem(
    val imageUrl: String,
    val text: String
) : Parcelable {

    /**
     * Writes the object's data to the Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order defines the parcel layout, and createFromParcel reads imageUrl then text in
        // this same order.
        parcel.writeString(imageUrl)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable Creator object, which is used to create instances of the CampaignRewardItem class.
     */
    companion object CREATOR : Parcelable.Creator<CampaignRewardItem> {
        override fun createFromParcel(parcel: Parcel): CampaignRewardItem {
            // The !! throws if a null string sits at that slot. writeToParcel only writes non-null
            // properties, so a round trip succeeds.
            return CampaignRewardItem(
                imageUrl = parcel.readString()!!,
                text = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CampaignRewardItem?> {
            return arrayOfNulls(size)
        }
    }
}
