/*
 * Describes one live room for Gson and Parcelable use: ids, token, room type and mode, plus the
 * viewing user's uid. The anchor id has two sources, the server string realAnchorUid and the local
 * int _anchorUid. anchorUidInt prefers a positive parsed server value and otherwise uses the local
 * one. roomType 0, 1 and 2 drive the show, game and party predicates. The default -1 matches none
 * of them.
 */
package com.alnera.video.vibe.lib_commons.model.live

import android.os.Parcel
import android.os.Parcelable

import app.text.AppHelper

import app.user.UserManager

import com.google.gson.annotations.SerializedName

/**
 * 直播间
 * @property liveId String? 直播间ID
 * @property roomId String? 房间ID
 * @property token String? Token
 * @property roomType Int   直播间类型
 * @property realAnchorUid String? 真正主播的id
 * @property modeType Int   房间模式类型
 * @property uid Int
 * @property _anchorUid Int
 */
data class LiveChannelInfo(
    @SerializedName("live_id")
    var liveId: String? = AppHelper.decode(""),

    @SerializedName("room_id")
    var roomId: String? = AppHelper.decode(""),

    @SerializedName("token")
    var token: String? = AppHelper.decode(""),

    @SerializedName("room_type")
    var roomType: Int = -1,

    @SerializedName("anchor_uid")
    var realAnchorUid: String? = AppHelper.decode(""),

    @SerializedName("mode_type")
    var modeType: Int = RoomModeType.MODE_VIDEO.value,

    var uid: Int = UserManager.getUidAsInt(),//用户Id

    private var _anchorUid: Int = 0
) : Parcelable {

    /**
     * Public read/write access to the private _anchorUid, which otherwise comes only from the
     * constructor or a parcel.
     */
    var anchorUid: Int
        get() = _anchorUid
        set(value) {
            _anchorUid = value
        }

    /**
     * For example, "123" gives 123. "abc" makes toInt throw, runCatching turns that into 0, and
     * the result falls back to _anchorUid. "-5" and null also fall back. If _anchorUid is 0 too,
     * the result is 0.
     */
    val anchorUidInt: Int
        get() = runCatching { realAnchorUid?.toInt() ?: 0 }.getOrDefault(0)
            .let { anchorUid ->
                if (anchorUid <= 0) {
                    _anchorUid//realAnchorUid 无法解析或不大于0时，使用 _anchorUid
                } else {
                    anchorUid
                }
            }


    /**
     * 是否是派对视频房间模式
     */
    val isPartyVideoRoom: Boolean
        get() = roomType == 2 && modeType == RoomModeType.MODE_VIDEO.value

    /**
     * True for game (1) and party (2) rooms; show rooms (0) and the unset -1 give false.
     */
    fun isSupportTakeMicRoom(): Boolean = isPartyRoom || isGameRoom

    val isGameRoom: Boolean
        get() = roomType == 1

    val isPartyRoom: Boolean
        get() = roomType == 2

    val isShowRoom: Boolean
        get() = roomType == 0

    override fun toString(): String {
        return buildString {
            append(AppHelper.decode("Liv(eCh)ann*elI+nfo,(li-veI.d="))
            append(liveId)
            append(", r(oom)Id=")
            append(roomId)
            append(", t(oke)n=")
            append(token)
            append(", r(oom)Typ*e=")
            append(roomType)
            append(", r(eal)Anc*hor+Uid,=")
            append(realAnchorUid)
            append(", m(ode)Typ*e=")
            append(modeType)
            append(", u(id=")
            append(uid)
            append(", _(anc)hor*Uid+=")
            append(_anchorUid)
            append(')')
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel. uid is written explicitly, so a rebuilt instance keeps
     * the sender's uid instead of re-reading UserManager.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(liveId)
        dest.writeString(roomId)
        dest.writeString(token)
        dest.writeInt(roomType)
        dest.writeString(realAnchorUid)
        dest.writeInt(modeType)
        dest.writeInt(uid)
        dest.writeInt(_anchorUid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveChannelInfo> =
            object : Parcelable.Creator<LiveChannelInfo> {
                // Passing every argument means no default is evaluated here, including
                // UserManager.getUidAsInt() for uid.
                override fun createFromParcel(source: Parcel): LiveChannelInfo {
                    return LiveChannelInfo(
                        liveId = source.readString(),
                        roomId = source.readString(),
                        token = source.readString(),
                        roomType = source.readInt(),
                        realAnchorUid = source.readString(),
                        modeType = source.readInt(),
                        uid = source.readInt(),
                        _anchorUid = source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<LiveChannelInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
