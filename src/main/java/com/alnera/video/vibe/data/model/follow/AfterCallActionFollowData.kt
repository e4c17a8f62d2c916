/*
 * Carries anchor, agent and user identifiers plus a transfer flag, and flattens them into an
 * Android Parcel. writeToParcel and the Parcel constructor use one field order: uid, anchorUid,
 * anchorNickname, anchorAvatar, isTransfer, agentUid. CREATOR unmarshals through that constructor,
 * which turns any null string read back into "", so the String fields are never null.
 */
package com.alnera.video.vibe.data.model.follow

import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.format.BooleanAppender
import app.hash.HashCombiner
import app.socket.MessageLogFilter
import app.text.AppHelper

data class AfterCallActionFollowData(
    val anchorUid: String = "",
    val anchorNickname: String = "",
    val anchorAvatar: String = "",
    val agentUid: String = "",
    val uid: Long = 0L,
    val isTransfer: Boolean = false
): Parcelable{
    // Named arguments are evaluated in the order written, which is the order writeToParcel uses
    constructor(parcel: Parcel) : this(
        uid = parcel.readLong(),
        anchorUid = parcel.readString() ?: "",
        anchorNickname = parcel.readString() ?: "",
        anchorAvatar = parcel.readString() ?: "",
        isTransfer = parcel.readInt() != 0,
        agentUid = parcel.readString() ?: ""
    )

    /**
     * Changing the order or types written here needs the same change in the Parcel constructor, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(anchorUid)
        dest.writeString(anchorNickname)
        dest.writeString(anchorAvatar)
        // The flag travels as an int, 1 or 0, and the constructor reads any nonzero value as true.
        dest.writeInt(if (isTransfer) 1 else 0)
        dest.writeString(agentUid)
    }

    override fun describeContents(): Int = 0

    companion object{
        @JvmField
        val CREATOR = object: Parcelable.Creator<AfterCallActionFollowData> {
            override fun createFromParcel(source: Parcel): AfterCallActionFollowData {
                return AfterCallActionFollowData(source)
            }

            override fun newArray(size: Int): Array<AfterCallActionFollowData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AfterCallActionFollowData) return false
        if (uid != other.uid) return false
        if (anchorUid != other.anchorUid) return false
        if (anchorNickname != other.anchorNickname) return false
        if (anchorAvatar != other.anchorAvatar) return false
        if (isTransfer != other.isTransfer) return false
        if (agentUid != other.agentUid) return false
        return true
    }

    override fun hashCode(): Int {
        // The Long uid is folded to an Int by xoring its high half into its low half; uid =
        // 4294967296 gives 4294967297, whose toInt() is 1, so 31 is passed on.
        val hash1 = HashCombiner.combine(anchorUid, (uid xor (uid ushr 32)).toInt() * 31, 31)
        val hash2 = HashCombiner.combine(anchorNickname, hash1, 31)
        // isTransfer adds 1231 when true and 1237 when false, before the multiply by 31.
        val result = (HashCombiner.combine(anchorAvatar, hash2, 31) + (if (isTransfer) 1231 else 1237)) * 31
        return agentUid.hashCode() + result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Aft(erC)all*Act+ion,Fol-low.Dat/a(u0id="))
        EW.zo(builder, uid, ", a(nch)orU*id=")
        MessageLogFilter.append(builder, anchorUid, ", a(nch)orN*ick+nam,e=")
        MessageLogFilter.append(builder, anchorNickname, ", a(nch)orA*vat+ar=")
        MessageLogFilter.append(builder, anchorAvatar, ", i(sTr)ans*fer+=")
        BooleanAppender.append(builder, isTransfer, ", a(gen)tUi*d=")
        return cD5_2.zo(builder, agentUid, ')')
    }
}
