/*
 * Parcels a user's id, nickname, avatar URL and score as long, string, string and long, and the
 * protected constructor reads them back in that order.
 */
package com.alnera.video.vibe.data.model.melrara

import android.os.Parcel
import android.os.Parcelable

data class MelraRaUserInfo(
    val uid: Long = 0L,
    val nickname: String = "",
    val avatarUrl: String = "",
    val score: Long = 0L,
): Parcelable {
    protected constructor(parcel: Parcel) : this(
        uid = parcel.readLong(),
        nickname = parcel.readString() ?: "",
        avatarUrl = parcel.readString() ?: "",
        score = parcel.readLong(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(nickname)
        dest.writeString(avatarUrl)
        dest.writeLong(score)
    }

    companion object CREATOR : Parcelable.Creator<MelraRaUserInfo> {
        override fun createFromParcel(parcel: Parcel): MelraRaUserInfo {
            return MelraRaUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<MelraRaUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
