package com.alnera.video.vibe.lib_commons.model.signin

import android.os.Parcel
import android.os.Parcelable

/**
 * A reward for a sign-in day or a daily task: its icon, the text of its amount and its type.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class SignInReward(
    val rewardIcon: String? = null,
    val amountText: String? = null,
    /** The reward's kind (coin, vip, free card), which RewardClaimDialog acts on. */
    val type: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rewardIcon)
        dest.writeString(amountText)
        dest.writeString(type)
    }

    class Creator : Parcelable.Creator<SignInReward> {
        override fun createFromParcel(parcel: Parcel): SignInReward = SignInReward(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<SignInReward?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignInReward> = Creator()
    }
}
