/*
 * Attaches optional user and package details to a comment and moves them through an Android
 * Parcel. Each field is written as a 0/1 presence int followed, when 1, by the nested object's own
 * writeToParcel output. The Parcel constructor reads a marker and then hands the parcel to that
 * type's CREATOR. Both properties are var, so their values can change after construction.
 */
package com.alnera.video.vibe.data.model.moment

import android.os.Parcel
import android.os.Parcelable
import com.alnera.video.vibe.data.model.user.PackageItem
import com.alnera.video.vibe.data.model.user.UserInfo
import app.text.AppHelper

data class CommentExtend(
    var userInfo: UserInfo? = null,
    var packageItem: PackageItem? = null
) : Parcelable {
    /**
     * The order must match writeToParcel: the userInfo marker and body first, then the packageItem
     * marker and body.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)
            null
        else UserInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0)
            null
        else
            PackageItem.CREATOR.createFromParcel(parcel)

    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (userInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The ?. is needed because userInfo is a mutable property, so the compiler does not
            // smart-cast it after the null check.
            userInfo?.writeToParcel(dest,flags)
        }
        if (packageItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            packageItem?.writeToParcel(dest,flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentExtend> {
            override fun createFromParcel(source: Parcel): CommentExtend = CommentExtend(source)
            override fun newArray(size: Int): Array<CommentExtend?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentExtend) return false
        if (userInfo != other.userInfo) return false
        if (packageItem != other.packageItem ) return false
        return true
    }

    override fun hashCode(): Int {
        var result = userInfo?.hashCode() ?: 0
        result = 31 * result + (packageItem?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return AppHelper.decode("Com(men)tEx*ten+d(u,ser-Inf.o=") + userInfo +
            AppHelper.decode(", p(ack)age*Ite+m=") + packageItem + ")"
    }
}
