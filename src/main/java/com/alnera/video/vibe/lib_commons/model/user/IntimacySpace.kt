/*
 * Describes an optional crush gift and a button code, with derived checks that read the code.
 * isCrush is true only for 1, isIntimacySpace only for 2, and showCrushButton for either one. Any
 * other value, including the default 0, makes all three false. When parceled, a presence marker is
 * written before the nested gift, so a null gift survives the round trip.
 */
package com.alnera.video.vibe.lib_commons.model.user

import app.format.TaskFailureLogger

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.GiftInfo

import app.text.AppHelper

data class IntimacySpace(
    @SerializedName("crush_gift")
    val crushGift: GiftInfo? = null,
    @SerializedName("button")
    val button: Int = 0,
) : Parcelable {
    override fun toString(): String =
        TaskFailureLogger.appendIntAndChar(
            StringBuilder()
                .append(AppHelper.decode("Int(ima)cyS*pac+e(c,rus-hGi.ft="))
                .append(crushGift)
                .append(AppHelper.decode(", b(utt)on=")),
            button,
            ')',
        )

    val isCrush: Boolean
        get() = button == 1

    val isIntimacySpace: Boolean
        get() = button == 2

    fun showCrushButton(): Boolean = button == 1 || button == 2

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // A leading int tells the reader whether gift data follows: 0 means none, and 1 comes
        // before the gift's own fields.
        if (crushGift == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            crushGift.writeToParcel(parcel, flags)
        }
        // button is written after any gift data, so the reader has to consume the gift before it
        // can read button.
        parcel.writeInt(button)
    }

    class Creator : Parcelable.Creator<IntimacySpace> {
        override fun createFromParcel(parcel: Parcel): IntimacySpace =
            IntimacySpace(
                crushGift =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads the gift's fields from the current position and leaves the parcel
                        // at the button int.
                        GiftInfo.CREATOR.createFromParcel(parcel)
                    },
                button = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<IntimacySpace?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntimacySpace> = Creator()
    }
}
