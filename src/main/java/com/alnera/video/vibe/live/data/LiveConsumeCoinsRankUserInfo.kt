/*
 * Holds one user entry of a coin-consumption rank, read from JSON by Gson through the
 * @SerializedName keys and carried between Android components as a Parcelable. writeToParcel and
 * ParcelCreator.createFromParcel must agree on one fixed field order. That order differs from the
 * constructor's parameter order, so both sides have to change together. equals and hashCode use
 * all five fields, so equal instances hash alike.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem
import app.text.AppHelper

class LiveConsumeCoinsRankUserInfo(
    @SerializedName("uid")
    val uid: String?,
    @SerializedName("utype")
    val utype: String?,
    @SerializedName("display_level")
    val displayLevel: Int ,
    @SerializedName("avatar_frame")
    val avatarFrame: BagResItem?,
    @SerializedName("avatar_url")
    val avatarUrl: String?,
) :Parcelable{
    /**
     * No-argument form with null strings and level 0, which Gson can use to create instances.
     */
    constructor() : this(null,null,0,null,null)

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.even("Liv(eCo)nsu*meC+oin,sRa-nkU.ser/Inf0o(u1id="))
        builder.append(uid).append(", u(typ)e=")
        builder.append(utype).append(", a(vat)arU*rl=")
        builder.append(avatarUrl).append(", d(isp)lay*Lev+el=")
        builder.append(displayLevel).append(", a(vat)arF*ram+e=")
        return builder.append(avatarFrame).append(')').toString()
    }
    companion object{
        @JvmField
        val CREATOR:Parcelable.Creator<LiveConsumeCoinsRankUserInfo> = ParcelCreator()
    }
    override fun describeContents(): Int {
         return 0 
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveConsumeCoinsRankUserInfo) return false

        if (uid != other.uid) return false
        if (utype != other.utype) return false
        if (avatarUrl != other.avatarUrl) return false
        if (displayLevel != other.displayLevel) return false
        if (avatarFrame != other.avatarFrame) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (utype?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + displayLevel
        result = 31 * result + (avatarFrame?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(uid)
            writeString(utype)
            writeString(avatarUrl)
            writeInt(displayLevel)
            // The frame travels through Java serialization, so BagResItem must stay Serializable
            // for this call to compile.
            writeSerializable(avatarFrame)
        }
    }

    class ParcelCreator : Parcelable.Creator<LiveConsumeCoinsRankUserInfo> {
        override fun createFromParcel(parcel: Parcel): LiveConsumeCoinsRankUserInfo {
            // Reads in the write order uid, utype, avatarUrl, displayLevel, avatarFrame, then
            // passes the values in the constructor's own order; reordering either side misaligns
            // every later value.
            val uid = parcel.readString()
            val utype = parcel.readString()
            val avatarUrl = parcel.readString()
            val displayLevel = parcel.readInt()
            val avatarFrame = parcel.readSerializable() as BagResItem?
            return LiveConsumeCoinsRankUserInfo(uid, utype, displayLevel, avatarFrame,avatarUrl)
        }

        override fun newArray(size: Int): Array<LiveConsumeCoinsRankUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
