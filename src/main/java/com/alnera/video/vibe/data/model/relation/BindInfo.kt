/*
 * Holds two optional user profiles and a list of relation configurations, and writes them to and
 * rebuilds them from an Android Parcel. writeToParcel puts a 0/1 flag before each user so that a
 * null can be restored, then writes a count followed by each config. The Parcel constructor reads
 * back exactly that sequence, and CREATOR hands off to it.
 */
package com.alnera.video.vibe.data.model.relation

import android.os.Parcel
import android.os.Parcelable
import com.alnera.video.vibe.data.model.user.UserInfo

data class BindInfo(
    val userInfo: UserInfo?,
    val targetUserInfo: UserInfo?,
    val relationConfigList: List<RelationConfigInfo>,
) : Parcelable {

    /**
     * For both users, a flag of 0 restores null and any other value means a UserInfo follows in
     * the parcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) UserInfo.CREATOR.createFromParcel(parcel) else null,
        mutableListOf<RelationConfigInfo>().apply {
            // The count comes from writeToParcel, so an empty list writes 0 and repeat reads no
            // entries.
            val size = parcel.readInt()
            repeat(size) {
                add(RelationConfigInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userInfo?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        targetUserInfo?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) }
            ?: parcel.writeInt(0)
        val count = relationConfigList.size
        parcel.writeInt(count)
        for (i in 0..<count) {
            relationConfigList[i].writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BindInfo> {
        override fun createFromParcel(parcel: Parcel): BindInfo {
            return BindInfo(parcel)
        }

        override fun newArray(size: Int): Array<BindInfo?> {
            return arrayOfNulls(size)
        }
    }
}
