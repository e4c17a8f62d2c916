package com.alnera.video.vibe.lib_commons.model

import android.os.Parcel
import android.os.Parcelable
import app.channel.DisplayStyle
import app.config8.PageRecord
import app.config8.PageSource

/**
 * Extra data that travels with a call from its start to the call page: media type, scene, tokens,
 * the transfer agent, the call tag and match ids, and the price shown.
 *
 * Parcelable so the call page can take it from its Intent.
 */
data class CallExtraInfo(
    val callType: PageRecord? = PageRecord.VIDEO,
    val callScene: PageSource? = PageSource.Normal,
    val ext: String? = null,
    val oppToken: String? = null,
    val priority: Int = 0,
    val transfer: Transfer? = null,
    val callTagId: String? = null,
    var matchId: String? = null,
    val randomMatch: Boolean = false,
    /** Set from the caller's boolean flag when the call starts (video call or idle start). */
    val isVideo: Boolean = false,
    val speciePerMin: Int? = null,
    val callRebateMinute: Int = 0,
    val meetMatchTag: String? = null,
    val anchorType: String? = null,
    var premiumStyleProtrude: Boolean = false,
) : Parcelable {

    /** The display style of the call's channel, once it is known; not parceled. */
    var styleCtrl: DisplayStyle? = null

    override fun describeContents() = 0

    /** The write order must match the read order in Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(callType?.name)
        dest.writeString(callScene?.name)
        dest.writeString(ext)
        dest.writeString(oppToken)
        dest.writeInt(priority)
        dest.writeParcelable(transfer, flags)
        dest.writeString(callTagId)
        dest.writeString(matchId)
        dest.writeInt(if (randomMatch) 1 else 0)
        dest.writeInt(if (isVideo) 1 else 0)
        dest.writeValue(speciePerMin)
        dest.writeInt(callRebateMinute)
        dest.writeString(meetMatchTag)
        dest.writeString(anchorType)
        dest.writeInt(if (premiumStyleProtrude) 1 else 0)
    }

    class Creator : Parcelable.Creator<CallExtraInfo> {
        override fun createFromParcel(parcel: Parcel): CallExtraInfo {
            return CallExtraInfo(
                parcel.readString()?.let { PageRecord.valueOf(it) },
                parcel.readString()?.let { PageSource.valueOf(it) },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readParcelable(Transfer::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readValue(Int::class.javaObjectType.classLoader) as Int?,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CallExtraInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallExtraInfo> = Creator()
    }
}
