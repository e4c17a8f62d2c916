/*
 * Carries one live round's ids, status and optional timing and result across Android Parcels.
 * writeToParcel and the protected parcel constructor, reached through CREATOR, write and read
 * fields in the same fixed order, so both must change together. Each nested object sits behind an
 * int flag: 1 when present, 0 when null.
 */
package com.alnera.video.vibe.data.model.melrara

import android.os.Parcel
import android.os.Parcelable
import app.melrara.MelraRaStatusType as PickMeStatus

data class MelraRaInfo(
    val liveId: String = "",
    val roundId: String = "",
    val status: PickMeStatus = PickMeStatus.PICK_ME_STATUS_NONE,
    val timeInfo: MelraRaTimeInfo? = null,
    val result: MelraRaResult? = null,
): Parcelable {
    protected constructor(parcel: Parcel) : this(
        liveId = parcel.readString() ?: "",
        roundId = parcel.readString() ?: "",
        status = PickMeStatus.valueOf(parcel.readString()!!),
        timeInfo = if (parcel.readInt() == 0) null else MelraRaTimeInfo.CREATOR.createFromParcel(parcel),
        result = if (parcel.readInt() == 0) null else MelraRaResult.CREATOR.createFromParcel(parcel),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(liveId)
        writeString(roundId)
        writeString(status.name)
        writeInt(if (timeInfo != null) 1 else 0)
        timeInfo?.writeToParcel(this, flags)
        writeInt(if (result != null) 1 else 0)
        result?.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<MelraRaInfo> {
        override fun createFromParcel(parcel: Parcel): MelraRaInfo = MelraRaInfo(parcel)

        override fun newArray(size: Int): Array<MelraRaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
