/*
 * Carries a campaign reward dialog's pop id, rank and reward item list through a Parcel.
 * writeToParcel writes popId, rank, the item count and then each item, and CREATOR reads them back
 * in that same order, so the two sides must change together. Both build the object through the
 * public constructor, which takes rank before popId.
 */
package com.alnera.video.vibe.live.dialog

import android.os.Parcel
import android.os.Parcelable
import com.alnera.video.vibe.adapter.CampaignRewardItem

data class CampaignRewardDialogParams private constructor(
    val popId: String,
    val rank: Int,
    val items: List<CampaignRewardItem>
) : Parcelable {

    // Property order above drives equals, hashCode and toString
    constructor(rank: Int, popId: String, items: List<CampaignRewardItem>) : this(popId, rank, items)

    /**
     * Each item is written inline through its own writeToParcel with no class name, so the reader
     * must already know the type. The count written first tells it how many to read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(popId)
        parcel.writeInt(rank)
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CampaignRewardDialogParams> =
            object : Parcelable.Creator<CampaignRewardDialogParams> {
                override fun createFromParcel(parcel: Parcel): CampaignRewardDialogParams {
                    // orEmpty turns a null read into an empty string to satisfy the non-null
                    // property.
                    val popId = parcel.readString().orEmpty()
                    val rank = parcel.readInt()
                    val itemSize = parcel.readInt()
                    // The count sizes the list up front, and each repetition consumes one item
                    // record. For example, a count of 3 reads three consecutive CampaignRewardItem
                    // entries through its CREATOR.
                    val items = ArrayList<CampaignRewardItem>(itemSize).apply {
                        repeat(itemSize) {
                            add(CampaignRewardItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                    // The public constructor is called, so rank comes first here even though popId
                    // was read first.
                    return CampaignRewardDialogParams(rank, popId, items)
                }

                override fun newArray(size: Int): Array<CampaignRewardDialogParams?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
