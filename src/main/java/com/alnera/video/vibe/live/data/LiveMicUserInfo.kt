/*
 * Models one mic seat in a live room: Gson fills it from JSON by the @SerializedName keys, and
 * data-binding layouts observe it as a BaseObservable. Setters of the bound fields call
 * notifyPropertyChanged with their BR id. updateFrom merges a fresh copy into the instance that
 * views are already bound to, and raises change events only for fields whose value differs. Only
 * uid crosses a Parcel, so every other field comes back at its initial value after unparceling.
 */
package com.alnera.video.vibe.live.data

import android.os.Parcel
import android.os.Parcelable
import androidx.databinding.BaseObservable
import com.alnera.video.vibe.live.BR
import app.audio2.Logger
import com.google.gson.annotations.SerializedName
import io.agora.rtc2.IRtcEngineEventHandler
import app.live.model.ContributorRankItem
import app.live.model.EmojiInfo
import app.live.model.MicSeatUser
import app.text.AppHelper

class LiveMicUserInfo(
    @SerializedName("uid")
    var uid: String?) : BaseObservable(), Parcelable {
    /**
     * No-argument form that Gson can use; the field initializers below then supply the seat
     * defaults.
     */
    constructor() : this(AppHelper.even(""))
    /**
     * 麦位上的用户信息
     */
    @SerializedName("user_info")
    var micSeatUserInfo: MicSeatUser? = null

    /**
     * 麦位上的贡献信息
     */
    @SerializedName("income_info")
    var micIncomeInfo: ContributorRankItem? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.micIncomeInfo)
        }

    /**
     * 麦位用户状态
     */
    @SerializedName("mic_status")
    var micStatus: String? = AppHelper.even("emp(ty")


    /**
     * 麦位是否被静音
     */
    @SerializedName("sound_status")
    var soundStatus: String? = AppHelper.even("on")
        set(value) {
            // Logs the old value, the new value and micId before storing, so each sound change is
            // traced together with the seat it applies to.
            val tag = AppHelper.even("Liv(eMi)cUs*erI+nfo")
            val builder = StringBuilder()
            builder.append(AppHelper.even("fie(ld="))
            builder.append(field).append(", v(alu)e=").append(value).append(" mi(cId)=")
            builder.append(micId)
            Logger.info(tag, builder.toString())
            field = value
            notifyPropertyChanged(BR.soundStatus)
        }

    /**
     * 该麦位是第几号麦位
     */
    @SerializedName("id")
    var micId: Int = -1
        set(value) {
            // Stays -1 until a seat number is set; MicGiftUserInfo's LiveMicUserInfo constructor
            // copies this value into its position.
            field = value
            notifyPropertyChanged(BR.micId)
        }



    /**
     * 麦位上的大表情信息
     */
    @SerializedName("big_emoji_info")
    var bigEmojiInfo: EmojiInfo? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.bigEmojiInfo)
        }


    @SerializedName("display_level")
    var displayLevel: Int = 0

    @SerializedName("role_v2")
    var role: String? = AppHelper.even("")

    /**
     * 用户的声音状态
     */
    fun isSoundOn() = soundStatus == "on"

    /**
     * 是否为房主
     */
    fun isOwner() = role == "owner"

    /**
     * Whether this mic user may manage the room's mics: its owner or a manager (role "owner" or
     * "manager", the two roles RoomTabDialogFragment lets manage the room and LiveRoomViewModel.isManager
     * reads). Worked out from ToolboxPanel's 0x1300B handler, which gives only such a user the manage
     * item (R.string.vf2, WrappedEvent 81930).
     */
    fun canManage() = role == "owner" || role == "manager"

    var volumeInfo: IRtcEngineEventHandler.AudioVolumeInfo? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.volumeInfo)
        }


    @SerializedName("utype")
    var uType: String?  = null


    @SerializedName("video_status")
    var videoStatus: String? = null


    @SerializedName("seat_role")
    var seatRole: String? = null

    fun isMicTaken() = micStatus == "taken"

    /**
     * Returns uid as an Int, with 0 for null and for any text that toInt rejects: "123" gives 123,
     * while "abc" or "3000000000" (beyond Int range) gives 0.
     */
    fun getUidNumber(): Int {
        return try {
            uid?.toInt() ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Copies each field of other only when it differs. Fields whose setters notify (soundStatus,
     * volumeInfo, micIncomeInfo, micId, bigEmojiInfo) raise their events through those setters.
     * micSeatUserInfo, micStatus, role, displayLevel and uType get an explicit
     * notifyPropertyChanged here. uid, videoStatus and seatRole change without any event.
     */
    fun updateFrom(other: LiveMicUserInfo) {
        if (soundStatus != other.soundStatus) {
            soundStatus = other.soundStatus
        }
        if (volumeInfo != other.volumeInfo) {
            volumeInfo = other.volumeInfo
        }
        if (micSeatUserInfo != other.micSeatUserInfo) {
            micSeatUserInfo = other.micSeatUserInfo
            notifyPropertyChanged(BR.micSeatUserInfo)
        }
        // micIncomeInfo is replaced only when getCount() or type differs. With count 5 and the
        // same type on both sides, the old object stays even if its other fields differ, and no
        // change is raised.
        val count1 = micIncomeInfo?.getCount()
        val count2=other.micIncomeInfo?.getCount()
        if (count1 != count2) {
            micIncomeInfo = other.micIncomeInfo
        }else if(micIncomeInfo?.type!=other.micIncomeInfo?.type){
            micIncomeInfo = other.micIncomeInfo

        }
        if (micStatus != other.micStatus) {
            micStatus = other.micStatus
            notifyPropertyChanged(BR.micStatus)
        }
        if (uid != other.uid) {
            uid = other.uid
        }
        if (role != other.role) {
            role = other.role
            notifyPropertyChanged(BR.role)
        }
        if (micId != other.micId) {
            micId = other.micId
        }
        if (bigEmojiInfo != other.bigEmojiInfo) {
            bigEmojiInfo = other.bigEmojiInfo
        }
        if (displayLevel != other.displayLevel) {
            displayLevel = other.displayLevel
            notifyPropertyChanged(BR.displayLevel)
        }
        if (uType != other.uType){
            uType=other.uType
            notifyPropertyChanged(BR.uType)
        }
        if (videoStatus != other.videoStatus){
            videoStatus=other.videoStatus
        }
        if (seatRole!= other.seatRole){
            seatRole=other.seatRole
        }
    }
    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
     * lookup needs; it rebuilds an instance from uid alone.
     */
    companion object CREATOR : Parcelable.Creator<LiveMicUserInfo> {
        override fun createFromParcel(parcel: Parcel): LiveMicUserInfo {
            return LiveMicUserInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<LiveMicUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
    }

}
