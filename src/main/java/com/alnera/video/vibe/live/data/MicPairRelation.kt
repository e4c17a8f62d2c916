/*
 * Links two users on two mic seats, with a resource key, and all five fields are required. The
 * parcel constructor reads fields back in writeToParcel's order and turns any null string into "",
 * so a round trip never yields null. equals and hashCode compare all five fields.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName

/**
 * leftUid and rightUid are private; only the two indices and resKey can be read from outside the
 * class.
 */
class MicPairRelation(
    @SerializedName("left_uid") private val leftUid: String,
    @SerializedName("right_uid") private val rightUid: String,
    @SerializedName("left_mic_index") val leftMicIndex: Int,
    @SerializedName("right_mic_index") val rightMicIndex: Int,
    @SerializedName("res_key") val resKey: String,
) : Parcelable {
    /**
     * Parcel.readString may return null, and the elvis fallback to "" keeps the non-null
     * constructor types satisfied.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(leftUid)
        parcel.writeString(rightUid)
        parcel.writeInt(leftMicIndex)
        parcel.writeInt(rightMicIndex)
        parcel.writeString(resKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds the text through helper calls that alternate field values with the next field's
     * label, and the last call adds resKey and ')'.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Mic(Pai)rRe*lat+ion,(le-ftU.id="))
        MessageLogFilter.appendValue(builder, leftUid, ", r(igh)tUi*d=")
        MessageLogFilter.appendValue(builder, rightUid, ", l(eft)Mic*Ind+ex=")
        EW.Fv(builder, leftMicIndex, ", r(igh)tMi*cIn+dex,=")
        EW.Fv(builder, rightMicIndex, ", r(esK)ey=")
        return cD5_2.zo(builder, resKey, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicPairRelation) return false

        if (leftUid != other.leftUid) return false
        if (rightUid != other.rightUid) return false
        if (leftMicIndex != other.leftMicIndex) return false
        if (rightMicIndex != other.rightMicIndex) return false
        if (resKey != other.resKey) return false

        return true
    }

    /**
     * All fields are non-null, so no 0 fallback is needed. Each field is weighted by its position
     * in the fold, so the same values in a different order generally produce a different hash.
     */
    override fun hashCode(): Int {
        var result = leftUid.hashCode()
        result = 31 * result + rightUid.hashCode()
        result = 31 * result + leftMicIndex
        result = 31 * result + rightMicIndex
        result = 31 * result + resKey.hashCode()
        return result
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MicPairRelation> {
            override fun createFromParcel(parcel: Parcel): MicPairRelation {
                return MicPairRelation(parcel)
            }

            override fun newArray(size: Int): Array<MicPairRelation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
