/*
 * Opens live rooms and reports the state of whichever room is current, implementing the
 * LiveSession contract. startLive runs its gate checks on the caller's thread. It then fills a
 * BaseRoomParams inside a GlobalScope coroutine and switches to the main dispatcher to start the
 * room activity. enterLive builds a push-room parameter set for the logged-in user synchronously
 * and starts it at once. getStatParams and getMode query the float window and the tracked room
 * activities in a fixed priority order, getRoomLevel and stopLive read and reset
 * RtcManager.retryState, and lastStartTime is the only state this class owns.
 */
package com.alnera.video.vibe.live.repository

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.call2.BoolIntPair
import app.call3.CallStateTracker
import app.text.StringDecoder
import app.device5.JsonUtils
import app.eventbus.EventBus
import app.fileutil.FileUtils
import app.json2.JsonUtil
import app.live.core.FloatWindowManager
import app.live.room.PipController as LiveRoomPipController
import app.live.room.LiveWallHolder
import app.live3.LiveRoomController
import app.live3.LiveRoomInfo2
import app.live3.LiveSession
import app.locator.Services as ServiceLocator
import app.mime.Reporter
import app.rtc2.RtcManager
import app.textutil.isNumeric
import app.user.UserManager
import com.google.gson.reflect.TypeToken
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.LiveStatParamModel
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.data.RoomAnchorInfo
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.liveroom.LiveRoomActivity as LiveAnchorActivity
import ui.liveroom.LiveRoomActivity
import unnamed.MiscUtils

class ILiveServiceImpl : LiveSession {

    /**
     * Returns silently when no anchor id can be found, that is when uInfo is null and
     * mReceiverList is null or empty; every other gate shows a toast or logs before returning.
     */
    override fun startLive(
        context: Context,
        uInfo: UserInfo?,
        sourceTag: String?,
        roomType: Int,
        mReceiverList: List<String>?,
        pipMode: Int,
        liveId: String?,
        gameInfo: GameInfo?,
        data: LiveRoomInfo2,
    ) {
        // The pay-lock check runs first, so a locked user sees this toast even when a later gate
        // would also fail.
        if (UserConfigStore.isPayFunctionLocked()) {
            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.fug))
            return
        }
        // Only the two call-end source tags bypass this limit, so a room can reopen after a call
        // ends even when pendingCount is already 2 or more.
        if (FileUtils.pendingCount >= 2 && sourceTag != "from_call_live_end" && sourceTag != "from_private_call_end") {
            ToastUtils.showShortToastRes(R.string.vke)
            return
        }
        // Only the private-call-end tag bypasses privateActive, and this path only logs an error
        // and shows no toast.
        if (CallStateTracker.getInstance().privateActive.get() && sourceTag != "from_private_call_end") {
            Logger.e(
                StringDecoder.decode("ILi(veS)erv*ice+Imp,l"),
                StringDecoder.decode("Not( al)low* to+ st,art- li.ve /roo0m i1n p2riv3ate4 ca5ll.")
            )
            return
        }
        // Recorded before the anchor-id check, so an attempt that still returns at the next step
        // also updates lastStartTime.
        lastStartTime = System.currentTimeMillis()
        // The anchor id comes from uInfo first, else from the first receiver; for example uInfo
        // null with receivers ["42","7"] gives anchorId "42".
        val anchorId = uInfo?.uid
            ?: if (mReceiverList.isNullOrEmpty()) {
                return
            } else mReceiverList[0]

        val room = BaseRoomParams(anchorId, sourceTag ?: StringDecoder.decode("fro(m_h)ome"))

        // A null or empty receiver list falls back to a one-element list holding the anchor, so
        // uids is never empty from here on.
        room.uids = mReceiverList.let {
            if (it.isNullOrEmpty()) listOf(anchorId) else it
        }

        // coverUrl is parsed as a JSON object and copied into ext; on a parse failure the map
        // stays empty, and room.ext becomes the JSON of an empty map.
        val finalExtMap: MutableMap<String?, Any?> = HashMap()
        val ext = data.coverUrl
        if (ext?.isNotEmpty() == true) {
            JsonUtil.fromJsonType(
                ext,
                object : TypeToken<Map<String?, Any?>?>() {}
            )?.let { map ->
                finalExtMap.putAll(map)
            } ?: Logger.i(StringDecoder.decode("ILi(veS)erv*ice+Imp,l"), StringDecoder.decode("Par(se )ext* fa+ilu,re."))
        }
        room.ext = JsonUtils.toJson(finalExtMap)
        Logger.d(StringDecoder.decode("dq-(roo)m"), StringDecoder.decode("uid( si)ze=") + room.uids?.size)

        // Kept as a var so the coroutine can fill it from LiveRoomController when the caller
        // passed no user info.
        var anchorInfo = uInfo
        // Everything below runs off the caller's thread; if fetchUserInfo yields null, the anchor
        // fields stay unset but the room is still launched.
        GlobalScope.launch {
            if (anchorInfo == null) {
                anchorInfo =
                    ServiceLocator.requireService(LiveRoomController::class.java)
                        .fetchUserInfo(anchorId)
            }

            anchorInfo?.let { anchorInfo ->
                val aInfo = RoomAnchorInfo(
                    anchorInfo.uid,
                    anchorInfo.nickName,
                    anchorInfo.avatarUrl,
                    Reporter.isDirection(anchorInfo.followStatus),
                    anchorInfo.userStatus,
                    anchorInfo.getLevelV2(),
                    anchorInfo.getUserType(),
                    anchorInfo.avatarUrlLow,
                    anchorInfo.getAvatarFrame()
                )
                room.anchorInfo = aInfo
                room.liveId = anchorInfo.liveId
                anchorInfo.liveChannelInfo?.let { info ->
                    room.liveChannelInfo = info
                    // anchorUid is set only for numeric uids, which keeps parseInt from throwing
                    // NumberFormatException; otherwise liveChannelInfo keeps the anchorUid it
                    // already held.
                    if (anchorInfo.uid.isNumeric()) {
                        room.liveChannelInfo?.anchorUid = Integer.parseInt(anchorInfo.uid)
                    }
                    Logger.d(
                        StringDecoder.decode("dq-(roo)m"),
                        StringDecoder.decode("ago(ra )liv*e l+ive,Id=") + room.liveChannelInfo?.liveId
                    )
                }
            }
            room.roomType = roomType

            // Assigned after the anchor data, so an explicit liveId argument overrides the
            // anchor's liveId.
            if (!liveId.isNullOrEmpty()) {
                room.liveId = liveId
            }
            room.gameInfo = gameInfo

            // showFloat is called on every start, and its result only steers the mode choice
            // below.
            val isShowFloat = FloatWindowManager.showFloat(room.liveId ?: StringDecoder.decode(""))

            // An explicit mode wins; otherwise an active float window selects mode 2
            room.pipMode = if (pipMode != 0) {
                pipMode
            } else if (isShowFloat) {
                2
            } else {
                0
            }
            // The key prefers the extra of the active float state for the chosen mode, then the
            // room's liveId; for example mode 2 with no current float room and liveId "abc" gives
            // "abc".
            val pendingKey = when (room.pipMode) {
                1 -> LiveRoomPipController.floatRoomState?.extra ?: room.liveId ?: StringDecoder.decode("")
                2 -> FloatWindowManager.currentRoom?.extra ?: room.liveId ?: StringDecoder.decode("")
                else -> room.liveId ?: StringDecoder.decode("")
            }
            LiveWallHolder.pendingLiveId = pendingKey
            // The session id is taken only from a float state, so mode 0 resets it to null.
            LiveWallHolder.pendingSessionId =
                when (room.pipMode) {
                    1 -> LiveRoomPipController.floatRoomState?.firstLiveId
                    2 -> FloatWindowManager.currentRoom?.firstLiveId
                    else -> null
                }

            Logger.i(
                StringDecoder.decode("dq-(roo)m"),
                StringDecoder.decode("ent(er )liv*e r+oom, fl-oat.Ena/ble0=") + isShowFloat +
                    StringDecoder.decode(" en(ter)PiP*=") + pipMode +
                    StringDecoder.decode(" mo(de=") + room.pipMode
            )
            room.showSuperWinAtStart = data.started
            room.showGiftAtStart = data.giftEnabled
            room.showGiftBagAtStart = data.priceShown

            room.oprId = data.superWinTag
            room.anchorTag = data.roomId ?: StringDecoder.decode("")
            room.reportExt = data.roomName

            room.adminLiveAuditInfo = data.auditInfo

            // The activity start and the EventBus post both run on the main thread.
            withContext(Dispatchers.Main) {
                // Any picture-in-picture activity is removed from its task before the new room
                // opens.
                ActivityTracker.findPipActivity()?.finishAndRemoveTask()
                EventBus.post(BoolIntPair(true, 0))

                val i = Intent(context, LiveRoomActivity::class.java)
                room.isPushRoom = false
                i.putExtra(StringDecoder.decode("roo(m_d)ata"), room)
                // A non-Activity context is swapped for the top tracked activity, and NEW_TASK is
                // added only when no such activity exists.
                var mContext = context
                if (context !is Activity) {
                    if (ActivityTracker.findTopActivity(true)?.also { mContext = it } == null) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
                // CLEAR_TOP together with SINGLE_TOP brings an existing room instance forward
                // instead of stacking a second one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                mContext?.startActivity(i)

            }
        }
    }

    /**
     * Checks the tracked activities in a fixed order and returns at the first one found, even when
     * its roomParams is null and the model stays at its defaults.
     */
    override fun getStatParams(): LiveStatParamModel {
        val model = LiveStatParamModel()
        ActivityTracker.findActivity(LiveAnchorActivity::class.java)?.let {
            (it as? LiveAnchorActivity)?.roomParams?.let { room ->
                model.roomType = room.roomType
                model.liveId = room.liveId ?: StringDecoder.decode("")
                model.modeType = room.modeType
            }
            return model
        }
        ActivityTracker.findActivity(LiveRoomActivity::class.java)?.let {
            (it as? LiveRoomActivity)?.roomParams?.let { room ->
                model.roomType = room.roomType
                model.liveId = room.liveId ?: StringDecoder.decode("")
                model.modeType = room.modeType
            }
            return model
        }
        // The private room takes its liveId from liveChannelInfo and leaves modeType unset.
        ActivityTracker.findActivity(PrivateRoomActivity::class.java)?.let {
            (it as? PrivateRoomActivity)?.roomParams?.let { room ->
                model.roomType = room.roomType
                model.liveId = room.liveChannelInfo?.liveId ?: StringDecoder.decode("")
            }
            return model
        }
        // Reached only when no room activity is tracked; a showing float window without room info
        // reports roomType -1 and the decoded fallback liveId.
        if (FloatWindowManager.isFloatShowing()) {
            val roomInfo = FloatWindowManager.currentRoom?.roomInfo
            model.roomType = (roomInfo?.roomType ?: -1)
            model.liveId = (roomInfo?.liveId ?: StringDecoder.decode(""))
        }
        return model
    }

    /**
     * Everything beyond the log call depends on a logged-in user; otherwise only a toast is shown.
     */
    override fun enterLive(
        context: Context,
        sourceTag: String?,
        isFastStart: Boolean?,
        previewRoomType: Int,
        previewModeType: Int
    ) {
        Logger.e(
            StringDecoder.decode("ILi(veS)erv*ice+Imp,l"),
            StringDecoder.decode("fro(m=") + sourceTag + StringDecoder.decode(",is(Fas)tSt*art+=") + isFastStart +
                StringDecoder.decode(",mC(urr)ent*Liv+eSt,atu-s") + FileUtils.pendingCount
        )
        if (UserManager.isLoggedIn()) {
            // This is the same call-end exemption as in startLive.
            if (FileUtils.pendingCount >= 2 && sourceTag != "from_call_live_end" && sourceTag != "from_private_call_end") {
                ToastUtils.showShortToastRes(R.string.vke)
                return
            }
            // The room is keyed by the current user's uid, and a null isFastStart is treated as
            // false.
            val room = BaseRoomParams(UserManager.getUid(), StringDecoder.decode("fro(m_h)ome")).also {
                it.isFastStart = isFastStart ?: false
                it.previewRoomType = previewRoomType
                it.previewModeType = previewModeType
            }
            // The showFloat result is ignored on this path.
            FloatWindowManager.showFloat(room.liveId ?: StringDecoder.decode(""))
            // At most one activity is finished, the picture-in-picture activity taking precedence
            // over an open room activity.
            val pipActivity = ActivityTracker.findPipActivity()
            if (pipActivity != null) {
                pipActivity.finishAndRemoveTask()
            } else {
                ActivityTracker.findActivity(LiveRoomActivity::class.java)?.finishAndRemoveTask()
            }

            val intent = Intent(context, LiveAnchorActivity::class.java)
            room.isPushRoom = true
            intent.putExtra(StringDecoder.decode("roo(m_d)ata"), room)
            // Unlike startLive, there is no top-activity lookup, so a non-Activity context always
            // gets NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Anchor info mirrors the current user with the follow flag set to true and the status
            // set to 0, and stays unset when there is no current user.
            val userInfo = UserManager.currentUserInfo()
            userInfo?.let {
                val aInfo = RoomAnchorInfo(
                    it.uid,
                    it.nickName,
                    it.avatarUrl,
                    true,
                    0,
                    it.getLevelV2(),
                    it.getUserType(),
                    null,
                    it.getAvatarFrame(),
                    144
                )
                room.anchorInfo = aInfo
            }

            context.startActivity(intent)
        } else {
            ToastUtils.showShortToast(context.getString(R.string.vbc))
        }
    }

    /**
     * Reads RtcManager.retryState directly, so it returns 0 after stopLive until something sets
     * the state again.
     */
    override fun getRoomLevel(): Int
        = RtcManager.retryState

    override fun stopLive() {
        RtcManager.retryState = 0
    }

    /**
     * Returns the current user's mic id, looking first at the float window's mic list and then at
     * the room activities, and returns -1 when no match is found.
     */
    override fun getMode(): Int
        {
            if (FloatWindowManager.isFloatShowing()) {
                val currentUid = UserManager.getUid()
                val list2 = FloatWindowManager.currentRoom?.roomInfo?.micList
                // The first mic entry whose uid equals the current uid decides the result.
                list2?.let {
                    val iterator: Iterator<*> = it.iterator()
                    while (iterator.hasNext()) {
                        val member = iterator.next() as LiveMicUserInfo
                        if (currentUid == member.uid) {
                            return member.micId
                        }
                    }
                }
            }
            // Once this activity is found, the method returns -1 without checking later sources if
            // the user is not on a mic.
            ActivityTracker.findActivity(LiveAnchorActivity::class.java)?.let {
                (it as LiveAnchorActivity).liveRoomViewModel.roomInfo.value?.let { room ->
                    MiscUtils.findMicUser(UserManager, room, null)?.let { user ->
                        return user.micId
                    }
                }
                return -1
            }
            ActivityTracker.findActivity(LiveRoomActivity::class.java)?.let {
                (it as LiveRoomActivity).roomViewModel.roomInfo.value?.let { room ->
                    MiscUtils.findMicUser(UserManager, room, null)?.let { user -> return user.micId }
                }
            }

            return -1
        }

    companion object {
        @JvmField
        var lastStartTime: Long = 0
    }
}
