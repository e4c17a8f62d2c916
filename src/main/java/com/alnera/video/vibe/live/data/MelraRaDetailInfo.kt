/*
 * Holds the details of one round for a live session. Gson fills it through the SerializedName
 * keys, and it is passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must stay in step: first the two strings and the status int, then, for each nested
 * object, an int presence flag followed by that object's own fields. isActive classifies the round
 * by its status, and equals and hashCode both cover all five fields.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import melrara.MelraRaStatus

class MelraRaDetailInfo(
    @SerializedName("round_id") private val roundId: String? = AppHelper.decode(""),
    @SerializedName("live_id") private val liveId: String? = AppHelper.decode(""),
    @SerializedName("status") var status: Int = 0,
    @SerializedName("time_info") val timeInfo: MelraRaTimeInfo? = null,
    @SerializedName("result") private val result: MelraRaResultInfo? = null,
) : Parcelable {
    /**
     * A flag of 0 gives null, and any other value makes the nested CREATOR read the object from
     * the current parcel position. For example, a null timeInfo with a present result reads as
     * flag 0, then flag 1, then the result's fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else MelraRaTimeInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MelraRaResultInfo.CREATOR.createFromParcel(parcel),
    )

    /**
     * Returns true only when status equals the value of one of the two MelraRaStatus constants,
     * the processing or the result state; every other code gives false.
     */
    fun isActive(): Boolean {
        return status == MelraRaStatus.PICK_ME_STATUS_PROCESSING.value || status == MelraRaStatus.PICK_ME_STATUS_RESULT.value
    }

    /**
     * Labels come from AppHelper.decode and helper calls interleave each field's value with the
     * next field's label; nested objects print through their own toString, or as "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Pic(kMe)Det*ail+Inf,o(r-oun.dId/="))
        MessageLogFilter.appendValue(builder, roundId, ", l(ive)Id=")
        MessageLogFilter.appendValue(builder, liveId, ", s(tat)us=")
        EW.Fv(builder, status, ", t(ime)Inf*o=")
        return builder.append(timeInfo).append(AppHelper.decode(", r(esu)lt=")).append(result).append(')').toString()
    }

    override fun describeContents(): Int { return 0 }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelraRaDetailInfo) return false
        if (roundId != other.roundId) return false
        if (liveId != other.liveId) return false
        if (status != other.status) return false
        if (timeInfo != other.timeInfo) return false
        if (result != other.result) return false
        return true
    }

    /**
     * Uses the usual multiply-by-31 fold, with null fields counting as 0. Worked example: with
     * every nullable field null and status 3, the steps give 0, 0, 3, 93 and finally 2883.
     */
    override fun hashCode(): Int {
        var result1 = roundId?.hashCode() ?: 0
        result1 = 31 * result1 + (liveId?.hashCode() ?: 0)
        result1 = 31 * result1 + status
        result1 = 31 * result1 + (timeInfo?.hashCode() ?: 0)
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    /**
     * Each nullable nested object is preceded by a flag so the reader knows whether to call its
     * CREATOR, and the same flags value is passed down to it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roundId)
        parcel.writeString(liveId)
        parcel.writeInt(status)
        if (timeInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1); timeInfo.writeToParcel(parcel, flags)
        }
        if (result == null) parcel.writeInt(0) else {
            parcel.writeInt(1); result.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MelraRaDetailInfo> {
            override fun createFromParcel(parcel: Parcel): MelraRaDetailInfo { return MelraRaDetailInfo(parcel) }

            override fun newArray(size: Int): Array<MelraRaDetailInfo?> { return arrayOfNulls(size) }
        }
    }
}
