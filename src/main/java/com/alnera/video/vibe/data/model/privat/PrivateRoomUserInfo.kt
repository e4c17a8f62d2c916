/*
 * Pairs an optional UserInfo with an optional PackageItem and parcels them. Each field is written
 * as an int presence flag, 0 for null and 1 for present, followed by the nested object only when
 * it is present. createFromParcel reads each flag first and then delegates to the nested type's
 * CREATOR, in the same order. equals and hashCode use both fields: two nulls compare equal, and a
 * null hashes as 0.
 */
package com.alnera.video.vibe.data.model.privat

import android.os.Parcel
import android.os.Parcelable
import com.alnera.video.vibe.data.model.user.PackageItem
import com.alnera.video.vibe.data.model.user.UserInfo
import app.text.AppHelper

data class PrivateRoomUserInfo(val userInfo: UserInfo?, val packageItem: PackageItem?): Parcelable
{
    // Both fields are null, so writing this instance puts two 0 flags in the parcel and nothing
    // else.
    constructor() : this(null, null)

    override fun describeContents(): Int
    {
        return 0
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is PrivateRoomUserInfo) return false

        if (userInfo != other.userInfo) return false
        if (packageItem != other.packageItem) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = userInfo?.hashCode() ?: 0
        result = 31 * result + (packageItem?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String
    {
        // String concatenation renders a null field as the text null instead of throwing.
        return AppHelper.removeMarkers("Pri(vat)eRo*omU+ser,Inf-o(u.ser/Inf0o=") + userInfo + AppHelper.removeMarkers(", p(ack)age*Ite+m=") + packageItem + ')'
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        parcel.run()
        {
            if (userInfo == null) writeInt(0) else
            {
                writeInt(1)
                userInfo.writeToParcel(this, flags)
            }
            if (packageItem == null) writeInt(0) else
            {
                writeInt(1)
                packageItem.writeToParcel(this, flags)
            }
        }
    }

    class ParcelCreator: Parcelable.Creator<PrivateRoomUserInfo>
    {
        override fun createFromParcel(parcel: Parcel): PrivateRoomUserInfo
        {
            // userInfo must be read before packageItem because the writer emits them in that
            // order. The flag int decides whether the nested CREATOR is called at all.
            return PrivateRoomUserInfo(
                userInfo = if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
                packageItem = if (parcel.readInt() == 0) null else PackageItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PrivateRoomUserInfo?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        @JvmField val CREATOR: Parcelable.Creator<PrivateRoomUserInfo> = PrivateRoomUserInfo.ParcelCreator()
    }
}
