/*
 * Carries a notification command with a target user id and guide data that Gson maps from JSON,
 * and that can also be passed between Android components as a Parcelable. writeToParcel and the
 * CREATOR companion must handle the fields in the same order, toUid then guideData, or reading
 * back would misplace them.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.GuideData
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd
import app.text.AppHelper

class CallEndToLiveRoomCmd(
    @SerializedName("to_uid")
    val toUid: String?,

    @SerializedName("guide_data")
    val guideData: GuideData?
) : NotificationCmd(), Parcelable {
    override fun toString(): String = AppHelper.decode("Cal(lEn)dTo*Liv+eRo,omC-md(.toU/id=") +
            toUid + ", g(uid)eDa*ta=" +
            guideData + ')'

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel, and guideData, when present,
     * writes itself through its own Parcelable code.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toUid)
        parcel.writeParcelable(this.guideData, flags)
    }

    /**
     * Gives the class a no-argument constructor, with guideData starting as null.
     */
    constructor() : this(
        AppHelper.decode(""),
        null
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallEndToLiveRoomCmd) return false

        if (toUid != other.toUid) return false
        if (guideData != other.guideData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = toUid?.hashCode() ?: 0
        result = 31 * result + (guideData?.hashCode() ?: 0)
        return result
    }


    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CallEndToLiveRoomCmd> {
        /**
         * Uses this class's class loader so that the GuideData class can be found while reading.
         */
        override fun createFromParcel(parcel: Parcel) =
            CallEndToLiveRoomCmd(
                parcel.readString(), parcel.readParcelable<GuideData>(CallEndToLiveRoomCmd::class.java.classLoader)
            )

        override fun newArray(size: Int): Array<CallEndToLiveRoomCmd?> =
            arrayOfNulls(size)
    }
}
