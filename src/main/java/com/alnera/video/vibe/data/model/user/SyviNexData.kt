/*
 * Describes a decoration item: name, resource type, icon, animation and resource URLs, an expiry
 * timestamp and an optional chat frame. writeToParcel writes the five strings and the long, then a
 * 0/1 flag and, when the flag is 1, the nested ChatFrameItem. The Parcel constructor reads the
 * same order and uses the chatFrameItem helper for the flagged part.
 */
package com.alnera.video.vibe.data.model.user

import android.os.Parcel
import android.os.Parcelable

data class SyviNexData(
    val name: String?,//装扮名
    val rscType: String?,//资源类型
    val icon: String?,//icon地址
    val animUrl: String?,//动画地址
    var rscUrl: String?,//装扮资源地址
    val expireAt: Long,//过期时间戳
    val chatFrameRsc: ChatFrameItem? = null //会话框资源
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        chatFrameItem(parcel)
    )

    /**
     * Gives an empty item: all strings null, an expiry of 0 and no chat frame.
     */
    constructor(
    ) : this(null, null, null, null, null, 0, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(rscType)
        parcel.writeString(icon)
        parcel.writeString(animUrl)
        parcel.writeString(rscUrl)
        parcel.writeLong(expireAt)
        if (chatFrameRsc == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chatFrameRsc.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyviNexData> {
        override fun createFromParcel(parcel: Parcel): SyviNexData {
            return SyviNexData(parcel)
        }

        override fun newArray(size: Int): Array<SyviNexData?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Reads the presence flag written by SyviNexData.writeToParcel. A 0 yields null, and any other
 * value means a ChatFrameItem is read next.
 */
private fun chatFrameItem(parcel: Parcel): ChatFrameItem? {
    return if (parcel.readInt() == 0) null else ChatFrameItem.CREATOR.createFromParcel(parcel)
}
