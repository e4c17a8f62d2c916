/*
 * Applies each LiveRoomInfo it receives to a RoomActivity. It pushes the room status and the
 * anchor id and busy flag into the activity's view model, copies room type, mode and channel
 * fields into the activity's room params, and mirrors the room id, live id, mode and anchor id
 * onto LiveRoomReporter. The channel info held by the params is updated in place when present, and
 * created and stored otherwise, so later calls to getLiveChannelInfo return the latest ids and
 * token. It ends by calling isContained with a flag built from the room type and video mode.
 */
package app.device2

import app.audio2.AppLogger
import app.chatroom3.LiveRoomReporter
import app.text.AppHelper
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.live.data.RoomAnchorInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

class RoomInfoUpdater(private val state: RoomActivity) : Function1<LiveRoomInfo, Unit> {
    override fun invoke(liveRoomInfo: LiveRoomInfo) {
        val roomStatus = liveRoomInfo.roomType
        state.setRoomStatus(roomStatus)
        val anchorUid = liveRoomInfo.anchorInfo?.anchorUid ?: AppHelper.removeMarkers("")
        // postValue lets this run off the main thread; observers get the new value on a later
        // main-loop pass, not at once.
        state.roomViewModel.anchorUserId.postValue(anchorUid)
        state.roomViewModel.anchorBusy.postValue(liveRoomInfo.anchorInfo?.isBusyStatus() == true)
        state.roomParams.setAnchorUid(anchorUid)
        state.roomParams.setRoomType(liveRoomInfo.roomType)
        state.roomParams.setModeType(liveRoomInfo.modeType)
        // An existing channel info object is changed in place, so any holder of that same object
        // sees the new ids and token. A missing one is built once and attached to the params.
        if (state.roomParams.getLiveChannelInfo() != null) {
            state.roomParams.getLiveChannelInfo()?.apply {
                this.liveId = liveRoomInfo.liveId
                this.roomId = liveRoomInfo.roomId
                this.token = liveRoomInfo.token
                this.uid = UserManager.getUidAsInt()
                this.roomType = liveRoomInfo.roomType
                // With no anchor info, the numeric anchor uid falls back to 0.
                this.anchorUid = liveRoomInfo.anchorInfo?.getAnchorUidInt() ?: 0
            }
        } else {
            LiveChannelInfo().apply {
                this.liveId = liveRoomInfo.liveId
                this.roomId = liveRoomInfo.roomId
                this.roomType = liveRoomInfo.roomType
                this.token = liveRoomInfo.token
                this.uid = UserManager.getUidAsInt()
                this.anchorUid = liveRoomInfo.anchorInfo?.getAnchorUidInt() ?: 0
                state.roomParams.setLiveChannelInfo(this)
            }
        }
        state.roomParams.getLiveChannelInfo()?.uid = UserManager.getUidAsInt()
        AppLogger.d(
            AppHelper.removeMarkers("dq-(obs)erv*erD+ata"),
            AppHelper.removeMarkers("bas(eLi)ve *liv+eCh,ann-elI.nfo/=") + state.roomParams.getLiveChannelInfo()
        )
        val anchorInfo = liveRoomInfo.anchorInfo
        // The params' anchor info is replaced only when the room info carries an anchor; otherwise
        // the earlier value is kept.
        if (anchorInfo != null) {
            val anchorInfoData = RoomAnchorInfo(
                anchorInfo.anchorUid,
                liveRoomInfo.profileInfo?.title,
                liveRoomInfo.profileInfo?.cover,
                liveRoomInfo.isFollowing,
                anchorInfo.userStatus,
                anchorInfo.anchorLevel,
                liveRoomInfo.ownerRole,
                null,
                anchorInfo.avatarFrame,
                128
            )
            state.roomParams.setAnchorInfo(anchorInfoData)
        }
        LiveRoomReporter.roomId = liveRoomInfo.roomId ?: AppHelper.removeMarkers("")
        LiveRoomReporter.liveId = liveRoomInfo.liveId ?: AppHelper.removeMarkers("")
        LiveRoomReporter.modeType = liveRoomInfo.modeType
        LiveRoomReporter.anchorUid = liveRoomInfo.anchorInfo?.anchorUid
        AppLogger.write(
            "LiveRoomInfo",
            AppHelper.removeMarkers("dq-(upd)ate*Bas+eRo,omP-ara.ms ") + LiveRoomReporter.roomId + ",an(cho)rUi*d=" + LiveRoomReporter.anchorUid
        )
        // Example: a roomType of 1 always passes false. Any other type passes true only when the
        // params are not in video mode.
        state.isContained(liveRoomInfo.roomType != 1 && !state.roomParams.isVideoMode())
    }
}
