/*
 * Carries sign-in reward data that Gson reads from the rewards, countdown_sec and
 * next_check_in_day keys, and passes it between Android components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order: reward list, sec, then
 * nextCheckInDay.
 */
package com.alnera.video.vibe.lib_commons.model.signin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SignRewardData(
    @SerializedName("rewards")
    var rewards: List<SignInReward>? = null,

    @SerializedName("countdown_sec")
    var sec: Int = 0,
    @SerializedName("next_check_in_day")
    var nextCheckInDay: Int = 0

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val rewards = this.rewards
        // Null marker, then size and each reward
        if (rewards == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rewards.size)
            for (reward in rewards) {
                reward.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(sec)
        parcel.writeInt(nextCheckInDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignRewardData> {
            override fun createFromParcel(parcel: Parcel): SignRewardData {
                // A flag of 0 restores null, while a flag of 1 with size 0 gives an empty list, so
                // null and empty stay distinct across the round trip.
                val rewards = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<SignInReward>(size)
                    var i = 0
                    // Each SignInReward reads its own fields, so the loop must run exactly size
                    // times to leave the parcel positioned at sec.
                    while (i != size) {
                        list.add(SignInReward.CREATOR.createFromParcel(parcel))
                        i++
                    }
                    list
                }
                val sec = parcel.readInt()
                val nextCheckInDay = parcel.readInt()
                return SignRewardData(rewards, sec, nextCheckInDay)
            }

            override fun newArray(size: Int): Array<SignRewardData?> {
                return arrayOfNulls(size)
            }
        }
    }


}
