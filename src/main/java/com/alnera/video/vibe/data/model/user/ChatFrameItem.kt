/*
 * Holds the image URLs for a chat frame: one background for each of two platforms and four corner
 * pieces, all nullable. It moves them through an Android Parcel as six strings in a fixed order.
 */
package com.alnera.video.vibe.data.model.user

import android.os.Parcel
import android.os.Parcelable

data class ChatFrameItem(
    val backgroundUrl: String?,//Chat-bg 会话框背景 android
    val backgroundIosUrl: String?,//Chat-bg 会话框背景ios
    val upperLeftUrl: String?,//Chat-top_left 会话框左上角
    val upperRightUrl: String?,//Chat-top_right 会话框右上角
    val lowerLeftUrl: String?,//Chat-bottom_left 会话框左下角
    var lowerRightUrl: String?,//Chat-bottom_right 会话框右下角
) : Parcelable {

    /**
     * Reads the six strings in the order writeToParcel writes them. A written null comes back as
     * null, because readString returns null for it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Builds an item with every URL set to null.
     */
    constructor(
    ) : this(null, null, null, null, null, null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundUrl)
        parcel.writeString(backgroundIosUrl)
        parcel.writeString(upperLeftUrl)
        parcel.writeString(upperRightUrl)
        parcel.writeString(lowerLeftUrl)
        parcel.writeString(lowerRightUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatFrameItem> {
        override fun createFromParcel(parcel: Parcel): ChatFrameItem {
            return ChatFrameItem(parcel)
        }

        override fun newArray(size: Int): Array<ChatFrameItem?> {
            return arrayOfNulls(size)
        }
    }
}
