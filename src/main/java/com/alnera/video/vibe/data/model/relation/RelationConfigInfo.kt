/*
 * Pairs a relation type with its gift list and ring icon, and carries all three through an Android
 * Parcel. The type travels as its enum name, the gifts as a count followed by each gift, and then
 * the icon string. The Parcel constructor must read them in that same order.
 */
package com.alnera.video.vibe.data.model.relation

import android.os.Parcel
import android.os.Parcelable
import app.model2.RelationType
import com.alnera.video.vibe.data.model.gift.Gift

data class RelationConfigInfo(
    val relationType: RelationType,
    val giftList: MutableList<Gift>,
    val ringIcon: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        RelationType.valueOf(parcel.readString()!!),
        mutableListOf<Gift>().apply {
            val size = parcel.readInt()
            repeat(size) {
                add(Gift.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(relationType.name)
        val size = giftList.size
        parcel.writeInt(size)
        for (i in 0..<size) {
            giftList[i].writeToParcel(parcel, flags)
        }
        parcel.writeString(ringIcon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelationConfigInfo> {
        override fun createFromParcel(parcel: Parcel): RelationConfigInfo {
            return RelationConfigInfo(parcel)
        }

        override fun newArray(size: Int): Array<RelationConfigInfo?> {
            return arrayOfNulls(size)
        }
    }
}
