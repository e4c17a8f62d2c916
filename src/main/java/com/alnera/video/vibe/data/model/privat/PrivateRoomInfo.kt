/*
 * Holds a private room's uid, user info, title, review count, call-ability status and selected
 * theme, and carries them through Android Parcels. writeToParcel and
 * ParcelCreator.createFromParcel must agree field by field. Each nullable nested value is preceded
 * by an int flag, 0 for null and 1 for present, and the reader consumes that flag before deciding
 * whether to read the value. equals, hashCode and toString are written by hand and cover all six
 * constructor properties.
 */
package com.alnera.video.vibe.data.model.privat

import android.os.Parcel
import android.os.Parcelable
import builders.LongAppender as LogFormatter
import app.model.CallAbilityStatus
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.alnera.video.vibe.data.model.user.UserInfo

/**
 * positiveReviews is private, yet it is still parceled, compared, hashed and printed like the
 * others. title, callAbilityStatus and useTheme are vars, so holders can change them after
 * construction.
 */
data class PrivateRoomInfo(
                           val uid: Long = 0L,
                           val userInfo: UserInfo? = null,
                           var title: String? = null,
                           private val positiveReviews: Long = 0L,
                           var callAbilityStatus: CallAbilityStatus? = null,
                           var useTheme: PrivateRoomThemeInfo? = null) : Parcelable
{
    // Both this and isCallAbilityNone are false when callAbilityStatus is null, so a missing
    // status counts as neither on nor none.
    val isCallAbilityOn: Boolean
        get() = callAbilityStatus == CallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_ON

    val isCallAbilityNone: Boolean
        get() = callAbilityStatus == CallAbilityStatus.PRIVATE_ROOM_CALL_ABILITY_NONE

    override fun describeContents(): Int
    {
        // Zero declares that the flattened form holds no file descriptors.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.run()
        {
            writeLong(uid)
            // userInfo is a val, so it smart-casts after the null check. The flag written first
            // tells the reader whether a nested UserInfo follows.
            if (userInfo == null) writeInt(0) else
            {
                writeInt(1)
                userInfo.writeToParcel(this, flags)
            }
            writeString(title)
            writeLong(positiveReviews)
            // callAbilityStatus and useTheme are vars, which Kotlin cannot smart-cast after a null
            // check, hence the !!. The enum travels as its constant name, and the reader's valueOf
            // throws IllegalArgumentException for a name that matches no constant.
            if (callAbilityStatus == null) writeInt(0) else
            {
                writeInt(1)
                writeString(callAbilityStatus!!.name)
            }
            if (useTheme == null) writeInt(0) else
            {
                writeInt(1)
                useTheme!!.writeToParcel(this, flags)
            }
        }
    }

    class ParcelCreator: Parcelable.Creator<PrivateRoomInfo>
    {
        /**
         * Kotlin evaluates named arguments in the order written, so this list reads the parcel in
         * exactly the order writeToParcel wrote it. Reordering either side shifts every later
         * read.
         */
        override fun createFromParcel(input: Parcel): PrivateRoomInfo = input.run()
        {
            PrivateRoomInfo(
                uid = readLong(),
                userInfo = if (readInt() == 0) null else UserInfo.CREATOR.createFromParcel(input),
                title = readString(),
                positiveReviews = readLong(),
                callAbilityStatus = if (readInt() == 0) null else CallAbilityStatus.valueOf(readString()!!),
                useTheme = if (readInt() == 0) null else PrivateRoomThemeInfo.CREATOR.createFromParcel(input))
        }

        override fun newArray(size: Int): Array<PrivateRoomInfo?> = arrayOfNulls(size)
    }

    // Compares all six properties. useTheme is compared with PrivateRoomThemeInfo.equals, which
    // ignores that class's isSelect flag.
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is PrivateRoomInfo) return false

        if (uid != other.uid) return false
        if (userInfo != other.userInfo) return false
        if (title != other.title) return false
        if (positiveReviews != other.positiveReviews) return false
        if (callAbilityStatus != other.callAbilityStatus) return false
        if (useTheme != other.useTheme) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Applies a 31-multiplier fold over the same fields equals uses, with null mapping to 0,
        // so equal objects hash equally. The enum's hash is identity-based on the JVM, so results
        // differ between processes.
        var result = uid.hashCode()
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + positiveReviews.hashCode()
        result = 31 * result + (callAbilityStatus?.hashCode() ?: 0)
        result = 31 * result + (useTheme?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String
    {
        // Each field label either passes through AppHelper.removeMarkers or is handed to a
        // LogFormatter or MessageLogFilter helper together with the builder and a field value. run
        // returns the final toString().
        return StringBuilder().run()
        {
            append(AppHelper.removeMarkers("Pri(vat)eRo*omI+nfo,(ui-d="))
            LogFormatter.appendLong(this, uid, ", u(ser)Inf*o=")
            append(userInfo)
            append(AppHelper.removeMarkers(", t(itl)e="))
            MessageLogFilter.appendTexts(this, title, ", p(osi)tiv*eRe+vie,ws=")
            LogFormatter.appendLong(this, positiveReviews, ", c(all)Abi*lit+ySt,atu-s=")
            append(callAbilityStatus)
            append(AppHelper.removeMarkers(", u(seT)hem*e="))
            append(useTheme)
            append(')')
            toString()
        }
    }

    companion object
    {
        // @JvmField exposes CREATOR as a static field, which Android's Parcelable machinery looks
        // up by that exact name to rebuild instances.
        @JvmField val CREATOR: Parcelable.Creator<PrivateRoomInfo> = PrivateRoomInfo.ParcelCreator()
    }
}
