/*
 * Holds a user with a seat position that bound views can mark as selected, built either from a
 * general UserInfo or from a mic seat's LiveMicUserInfo, and carried as a Parcelable. isSelect is
 * left out of the parcel, equals, hashCode and toString. As a result, selection does not survive
 * parceling and does not affect equality.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.alnera.video.vibe.live.BR
import androidx.databinding.Bindable
import com.alnera.video.vibe.lib_commons.model.UserInfo
import app.text.AppHelper

class MicGiftUserInfo(
    @JvmField var position: Int = 1,
    var uid: String? = null,
    var nickName: String? = null,
    var avatarUrl: String? = null,
    var role: String? = null
) : BaseObservable(), Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicGiftUserInfo> = ParcelCreator()
    }

    /**
     * A plain UserInfo has no seat, so position is 1 and role stays null.
     */
    constructor(info: UserInfo) : this(1, info.uid, info.nickName, info.avatarUrl)
    /**
     * position takes micId, which is -1 on a seat whose number was never set; nickname and avatar
     * are null when micSeatUserInfo is absent.
     */
    constructor(info: LiveMicUserInfo) : this(
        info.micId,
        info.uid,
        info.micSeatUserInfo?.nickname,
        info.micSeatUserInfo?.getAvatarUrl(),
        info.role
    )

    @Bindable
    var isSelect = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.select)
        }

    fun getPosition(): Int {
        return position
    }

    fun isOwner() = role == "owner"

    /**
     * Resets to 1, the same position that the default and UserInfo constructors give.
     */
    fun setPositionFirst() {
        position = 1
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.even("Mic(Gif)tUs*erI+nfo,(po-sit.ion/="))
        builder.append(position).append(", u(id=")
        builder.append(uid).append(", n(ick)Nam*e=")
        builder.append(nickName).append(", a(vat)arU*rl=")
        builder.append(avatarUrl).append(", r(ole)=")
        return builder.append(role).append(')').toString()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicGiftUserInfo) return false
        // Position counts toward equality, so the same uid at two seats gives two unequal entries.
        if (position != other.position) return false
        if (uid != other.uid) return false
        if (nickName != other.nickName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (role != other.role) return false
        return true
    }

    override fun hashCode(): Int {
        var result = position
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The order position, uid, nickName, avatarUrl, role must match createFromParcel.
            writeInt(position)
            writeString(uid)
            writeString(nickName)
            writeString(avatarUrl)
            writeString(role)
        }
    }

    class ParcelCreator : Parcelable.Creator<MicGiftUserInfo> {
        override fun createFromParcel(parcel: Parcel): MicGiftUserInfo {
            val position = parcel.readInt()
            val uid = parcel.readString()
            val nickName = parcel.readString()
            val avatarUrl = parcel.readString()
            val role = parcel.readString()
            return MicGiftUserInfo(position, uid, nickName, avatarUrl, role)
        }

        override fun newArray(size: Int): Array<MicGiftUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
