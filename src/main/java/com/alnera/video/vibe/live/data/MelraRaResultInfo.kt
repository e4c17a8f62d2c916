/*
 * Pairs the top sending user and the top receiving user of a round's result, and either may be
 * absent. writeToParcel puts a presence flag before each user, and createFromParcel reads the two
 * flags and users back in the same order. Swapping the two fields in one of these methods but not
 * the other would hand each user to the wrong slot.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

class MelraRaResultInfo(
    @SerializedName("top_send_user") private val topSendUser: MelraRaUserInfo? = null,
    @SerializedName("top_receive_user") private val topReceiveUser: MelraRaUserInfo? = null,
) : Parcelable {
    /**
     * Each user is printed through its own toString, and an absent user prints as "null".
     */
    override fun toString(): String {
        return AppHelper.decode("Pic(kMe)Res*ult+Inf,o(t-opS.end/Use0r=") + topSendUser + AppHelper.decode(", t(opR)ece*ive+Use,r=") + topReceiveUser + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelraRaResultInfo) return false
        if (topSendUser != other.topSendUser) return false
        if (topReceiveUser != other.topReceiveUser) return false
        return true
    }

    /**
     * Worked example: with both users null the result is 31 * 0 + 0 = 0, the same as for any pair
     * whose users both hash to 0.
     */
    override fun hashCode(): Int {
        var result = topSendUser?.hashCode() ?: 0
        result = 31 * result + (topReceiveUser?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int { return 0 }

    /**
     * A flag of 0 marks a missing user, and 1 is followed by that user's fields, matching the
     * reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (topSendUser == null) parcel.writeInt(0) else {
            parcel.writeInt(1); topSendUser.writeToParcel(parcel, flags)
        }
        if (topReceiveUser == null) parcel.writeInt(0) else {
            parcel.writeInt(1); topReceiveUser.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelraRaResultInfo> {
            override fun createFromParcel(parcel: Parcel): MelraRaResultInfo {
                // Kotlin evaluates arguments from left to right, so the first flag and user read
                // fill topSendUser and the second fill topReceiveUser.
                return MelraRaResultInfo(
                    if (parcel.readInt() == 0) null else MelraRaUserInfo.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else MelraRaUserInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<MelraRaResultInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
