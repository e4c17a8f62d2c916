/*
 * Holds the top sending and top receiving users of a result and parcels them as two optional
 * MelraRaUserInfo entries, each behind a presence flag.
 */
package com.alnera.video.vibe.data.model.melrara

import android.os.Parcel
import android.os.Parcelable

data class MelraRaResult(
    val topSendUser: MelraRaUserInfo? = null,
    val topReceiveUser: MelraRaUserInfo? = null,
): Parcelable {

    /**
     * Each user is preceded by an int marker, 0 for null, else MelraRaUserInfo fields follow.
     * topSendUser comes first, matching writeToParcel.
     */
    protected constructor(parcel: Parcel) : this(
        topSendUser = if (parcel.readInt() == 0) null else MelraRaUserInfo.CREATOR.createFromParcel(parcel),
        topReceiveUser = if (parcel.readInt() == 0) null else MelraRaUserInfo.CREATOR.createFromParcel(parcel),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag must come before the user's fields because the reader uses it to decide
            // whether any fields follow, and swapping the two users here would swap them on read.
            writeInt(if (topSendUser == null) 0 else 1)
            topSendUser?.writeToParcel(dest, flags)
            writeInt(if (topReceiveUser == null) 0 else 1)
            topReceiveUser?.writeToParcel(dest, flags)
        }
    }

    /**
     * Naming the companion object CREATOR lets it serve as the Parcelable creator that Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<MelraRaResult> {
        override fun createFromParcel(parcel: Parcel): MelraRaResult {
            return MelraRaResult(parcel)
        }

        override fun newArray(size: Int): Array<MelraRaResult?> {
            return arrayOfNulls(size)
        }
    }
}
