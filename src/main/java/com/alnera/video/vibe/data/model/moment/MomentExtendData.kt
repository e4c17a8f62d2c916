/*
 * Carries a moment's deeplink, follow status, call flag and optional live status, and carries them
 * across Android Parcels. The strings go through writeString and readString, which carry null
 * themselves, so they need no marker. canCall is stored as an int, and liveStatus is stored by its
 * enum name after a presence marker. CREATOR reads the same four values back in the same order,
 * and equals and hashCode cover all four fields.
 */
package com.alnera.video.vibe.data.model.moment

import app.socket.MessageLogFilter

import android.os.Parcel
import android.os.Parcelable

import app.format.BooleanAppender

import app.text.AppHelper

class MomentExtendData(
    val deeplink: String?,
    val followStatus: String?,
    val canCall: Boolean,
    val liveStatus: MomentLiveStatus?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentExtendData> = object : Parcelable.Creator<MomentExtendData> {

            // Reads must follow writeToParcel exactly: deeplink, followStatus, the canCall int,
            // then the liveStatus marker and name. Any nonzero int is treated as true.
            override fun createFromParcel(parcel: Parcel): MomentExtendData =
                MomentExtendData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null 
                    else MomentLiveStatus.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<MomentExtendData?> = 
                arrayOfNulls(size)
        }
    }

    /**
     * This gives null strings, canCall false and no live status.
     */
    constructor() : this(null, null, false, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MomentExtendData) return false

        if (deeplink != other.deeplink) return false
        if (followStatus != other.followStatus) return false
        if (canCall != other.canCall) return false
        return liveStatus == other.liveStatus
    }

    /**
     * For the no-argument instance, the hash goes 0, 0, then 31*0 plus Boolean's false hash of
     * 1237, giving 1237, then 31*1237+0, giving 38347.
     */
    override fun hashCode(): Int {
        var result = deeplink?.hashCode() ?: 0
        result = 31 * result + (followStatus?.hashCode() ?: 0)
        result = 31 * result + canCall.hashCode()
        result = 31 * result + (liveStatus?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deeplink)
        parcel.writeString(followStatus)
        parcel.writeInt(if (canCall) 1 else 0)
        // the enum is written by name after a presence marker
        if (liveStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because the name is stored, renaming or removing a MomentLiveStatus constant makes
            // valueOf throw IllegalArgumentException when an older parcel is read.
            parcel.writeString(liveStatus.name)
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Mom(ent)Ext*end+Dat,a(d-eep.lin/k="))
        MessageLogFilter.appendString(builder, deeplink, ", f(oll)owS*tat+us=")
        MessageLogFilter.appendString(builder, followStatus, ", c(anC)all*=")
        BooleanAppender.appendBoolean(builder, canCall, ", l(ive)Sta*tus+=")
        return builder.append(liveStatus).append(')').toString()
    }
}
