/*
 * Describes one user in a round result: id, nickname, avatar URL and score. Gson fills it by the
 * SerializedName keys. The Parcelable path writes the three strings and the int in a fixed order
 * that createFromParcel reads back by position, with no presence flags, because Parcel.writeString
 * accepts null directly.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

class MelraRaUserInfo(
    @SerializedName("uid") private val uid : String? = AppHelper.decode(""),
    @SerializedName("nickname") private val nickName : String? = AppHelper.decode(""),
    @SerializedName("avatar_url") private val avatarUrl : String? = AppHelper.decode(""),
    @SerializedName("score") private val score : Int = 0,
) : Parcelable {
    /**
     * Appends each field's label and value through helper calls, and the last call adds the score
     * and the closing ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Pic(kMe)Use*rIn+fo(,uid-="))
        MessageLogFilter.appendValue(builder, uid, ", n(ick)Nam*e=")
        MessageLogFilter.appendValue(builder, nickName, ", a(vat)arU*rl=")
        MessageLogFilter.appendValue(builder, avatarUrl, ", s(cor)e=")
        return TaskFailureLogger.appendIntAndBuild(builder, score, ')')
    }

    /**
     * Worked example: with all three strings null and score 5, the fold gives 0, 0, 0 and then 31
     * * 0 + 5 = 5.
     */
    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + score
        return result
    }

    override fun describeContents(): Int { return 0 }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelraRaUserInfo) return false
        if (uid != other.uid) return false
        if (nickName != other.nickName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (score != other.score) return false
        return true
    }

    /**
     * This order is the read order in createFromParcel, so a new field must be appended at the
     * same point in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(nickName)
        parcel.writeString(avatarUrl)
        parcel.writeInt(score)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelraRaUserInfo> {
            // Arguments are evaluated from left to right, so the three string reads land in uid,
            // nickName and avatarUrl, and the int read lands in score.
            override fun createFromParcel(parcel: Parcel): MelraRaUserInfo { return MelraRaUserInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt()) }
            override fun newArray(size: Int): Array<MelraRaUserInfo?> { return arrayOfNulls(size) }
        }
    }
}
