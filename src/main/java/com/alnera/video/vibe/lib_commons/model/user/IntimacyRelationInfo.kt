/*
 * Carries an intimacy level, two optional icon strings and a raw status code, each mapped by Gson
 * to a snake_case JSON key. The status is exposed as an IntimacyStatus converted from the raw code
 * on every read. Instances can be passed as Parcelables: writeToParcel writes the four constructor
 * fields in a fixed order, and Creator reads them back in that same order to rebuild the object.
 */
package com.alnera.video.vibe.lib_commons.model.user

import app.format.TaskFailureLogger

import app.socket.MessageLogFilter

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.EW

import com.google.gson.annotations.SerializedName

import app.text.AppHelper

data class IntimacyRelationInfo(
    @SerializedName("intimacy_level")
    val intimacyLevel: Int = 0,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("white_icon")
    val whiteIcon: String? = null,
    @SerializedName("intimacy_status")
    val intimacyStatusValue: Int = 0,
) : Parcelable {
    /**
     * This value is computed on each access and is not a constructor property, so it is left out
     * of equals, copy and the parcel; only intimacyStatusValue is stored.
     */
    val intimacyStatus: IntimacyStatus
        get() = IntimacyStatus.fromValue(intimacyStatusValue)

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Int(ima)cyR*ela+tio,nIn-fo(.int/ima0cyL1eve2l="))
        EW.Fv(builder, intimacyLevel, ", i(con)=")
        MessageLogFilter.appendTexts(builder, icon, ", w(hit)eIc*on=")
        MessageLogFilter.appendTexts(builder, whiteIcon, ", i(nti)mac*ySt+atu,sVa-lue.=")
        return TaskFailureLogger.appendIntAndChar(builder, intimacyStatusValue, ')')
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The write order is int, string, string, int and must match createFromParcel exactly; a
        // change on only one side misreads every later field.
        parcel.writeInt(intimacyLevel)
        parcel.writeString(icon)
        parcel.writeString(whiteIcon)
        parcel.writeInt(intimacyStatusValue)
    }

    class Creator : Parcelable.Creator<IntimacyRelationInfo> {
        override fun createFromParcel(parcel: Parcel): IntimacyRelationInfo =
            IntimacyRelationInfo(
                intimacyLevel = parcel.readInt(),
                icon = parcel.readString(),
                whiteIcon = parcel.readString(),
                intimacyStatusValue = parcel.readInt(),
            )

        override fun newArray(size: Int): Array<IntimacyRelationInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntimacyRelationInfo> = Creator()
    }
}
