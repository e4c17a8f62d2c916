/*
 * Carries a target uid, optional GuideData and a source string, read from JSON and passed as a
 * Parcelable. writeToParcel and InviteLiveRoomCmdCreator must keep the order toUid, guideData,
 * source, and equals and hashCode cover all three fields.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.GuideData

public class InviteLiveRoomCmd(
    @SerializedName("to_uid")
    private val toUid: String,
    @SerializedName("guide_data")
    public val guideData: GuideData?,
    private val source: String
) : NotificationCmd(), Parcelable {
    /**
     * Both strings come from AppHelper.decode so the non-null types hold, with guideData null.
     */
    public constructor() : this(AppHelper.decode(""), null, AppHelper.decode(""))

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Inv(ite)Liv*eRo+omC,md(-toU.id="))
        MessageLogFilter.appendField(builder, toUid, ", g(uid)eDa*ta=")
        // guideData goes through StringBuilder.append, which writes its toString or the text null.
        return cD5_2.zo(builder.append(guideData).append(AppHelper.decode(", s(our)ce=")), source, ')')
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteLiveRoomCmd) return false

        if (toUid != other.toUid) return false
        if (guideData != other.guideData) return false
        if (source != other.source) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = toUid.hashCode()
        hash = 31 * hash + (guideData?.hashCode() ?: 0)
        hash = 31 * hash + source.hashCode()
        return hash
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toUid)
        // writeParcelable also accepts null, which readParcelable returns as null.
        dest.writeParcelable(guideData, flags)
        dest.writeString(source)
    }

    public class InviteLiveRoomCmdCreator : Parcelable.Creator<InviteLiveRoomCmd> {
        override fun createFromParcel(source: Parcel): InviteLiveRoomCmd {
            // The !! throws NullPointerException if the parcel holds a null string, keeping toUid
            // non-null; the third read does the same for source.
            val toUid = source.readString()!!
            // Passing this class's loader lets the GuideData creator be found during reading.
            val guideData = source.readParcelable<GuideData>(InviteLiveRoomCmd::class.java.classLoader)
            // eventType is passed as the source argument.
            val eventType = source.readString()!!
            return InviteLiveRoomCmd(toUid, guideData, eventType)
        }

        override fun newArray(size: Int): Array<InviteLiveRoomCmd?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<InviteLiveRoomCmd> = InviteLiveRoomCmd.InviteLiveRoomCmdCreator()
    }
}
