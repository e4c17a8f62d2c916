/*
 * Holds twelve values (texts, ints and one boolean flag) and carries them across Android component
 * boundaries as a Parcelable. writeToParcel writes the fields in declaration order and CREATOR
 * reads them back in that same order, so any added, removed or reordered field must change both
 * lists together.
 */
package com.alnera.video.vibe.data.model.call

import android.os.Parcel
import android.os.Parcelable

data class ShowMissedOutboundCallModel(
    val showModel: Boolean,
    val title: String,
    val content: String,
    val avatarUrl: String,
    val nickname: String,
    val age: Int,
    val gender: String,
    val country: String,
    val intimacyLevel: Int,
    val intimacyIcon: String,
    val callRebateMinute: Int,
    val anchorUid: String
) : Parcelable {
    /**
     * Builds an instance with every field set to false, an empty string or zero.
     */
    constructor() : this(
        false,
        "",
        "",
        "",
        "",
        0,
        "",
        "",
        0,
        "",
        0,
        ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as the int 1 or 0; the read side treats any nonzero int as true.
        parcel.writeInt(if (showModel) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(avatarUrl)
        parcel.writeString(nickname)
        parcel.writeInt(age)
        parcel.writeString(gender)
        parcel.writeString(country)
        parcel.writeInt(intimacyLevel)
        parcel.writeString(intimacyIcon)
        parcel.writeInt(callRebateMinute)
        parcel.writeString(anchorUid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShowMissedOutboundCallModel> {
        /**
         * Reads the fields in write order. Each string read uses !!, so a null string in the
         * parcel throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ShowMissedOutboundCallModel = ShowMissedOutboundCallModel(
            showModel = parcel.readInt() != 0,
            title = parcel.readString()!!,
            content = parcel.readString()!!,
            avatarUrl = parcel.readString()!!,
            nickname = parcel.readString()!!,
            age = parcel.readInt(),
            gender = parcel.readString()!!,
            country = parcel.readString()!!,
            intimacyLevel = parcel.readInt(),
            intimacyIcon = parcel.readString()!!,
            callRebateMinute = parcel.readInt(),
            anchorUid = parcel.readString()!!
        )

        /**
         * Returns an array of the requested size, holding only nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<ShowMissedOutboundCallModel?> = arrayOfNulls(size)
    }
}
