/*
 * Controls a live room page. When the room is ready, or when an enter event arrives on the event
 * bus, it picks the anchor id, resets the shared LiveRoomReporter fields and launches one
 * coroutine. That coroutine either calls enterLive or, when the cached room info already matches
 * the target, refreshes it with getLiveDetail. applyRoomInfo writes the outcome to the room view
 * model's live data and to LiveRoomReporter, and analytics events label it success or fail.
 * Leaving calls leaveLive on a main-scope coroutine, the foreground and hidden callbacks keep the
 * reporter's pause timing, and cleanup cancels the enter job before leaving.
 */
package app.live.room

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.log3.FlagDefaults.FlagDefaultsHelper as AnalyticsUtils4
import kotlinx.coroutines.Job
import app.audio2.Logger
import app.audio2.ToastUtils as AppToastUtils
import app.chatroom3.LiveRoomReporter
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus
import app.live.api.LiveApi
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.core.FloatWindowManager
import app.live.message.NotificationCmdEvent
import app.live.model.EnterRoomEventInfo
import app.live.model.EnterRoomPayload
import app.log.DebugLog
import app.logformat.LogFormatter
import app.logging.ServiceFactory
import app.model3.TaggedValue
import app.offline.resource.LogUtil
import org.greenrobot.eventbus.Subscribe
import app.session2.AppUtils
import app.text.AppHelper
import app.user.SessionHolder.UserManager
import app.storage.AppUtils as NumberUtils
import app.viewmodel.MicSeatManager
import com.alnera.video.vibe.lib_commons.model.ErrorRoomModel
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.live.base_comm.BaseRoomParams
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID
import java.util.concurrent.CancellationException
import androidx.lifecycle.LifecycleOwner
import kotlin.Pair
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The page keeps state between enters: the cached room info, the last anchor id and the running
 * enter job. The reuse and cancel checks in enterRoom therefore only apply across calls on the
 * same page instance.
 */
@BindEventBus
class LiveRoomPage(
    view: View,
    lifecycleOwner: LifecycleOwner?,
    attached: Boolean
) : LiveRoomController(view, lifecycleOwner, attached) {

    /**
     * Passed to reportWatchTime as resetSession and inverted into swipeFlag in enterRoom; in
     * applyRoomInfo it enables the lastLiveId handling. The 4121 event sets it false before
     * entering again.
     */
    var isReenter = false
    /**
     * Set by event 4111 and cleared by event 4112 or by a new enter event; while it is true, each
     * return to the foreground shows the error toast again.
     */
    var isKicked = false
    /**
     * Anchor id used by the previous enterRoom; when the view model offers the same id again,
     * enterRoom falls back to roomParams.anchorUid.
     */
    var lastRoomId: String? = null
    /**
     * Only one enter coroutine runs at a time: enterRoom cancels the previous job before launching
     * a new one, and onCleanup and event 4167 cancel it too.
     */
    var enterJob: Job? = null
    /**
     * Cached room info, filled in onRoomReady in pipMode 2; enterRoom compares it with the target
     * to choose the refresh path, and the coroutine clears it once read.
     */
    var roomInfo: LiveRoomInfo? = null
    /**
     * Last enter event received with code 4121; after entry its from value and Pair data are read
     * for the lucky gift float event.
     */
    var pendingEnter: EnterRoomEventInfo? = null
    /**
     * Created in initViews and refreshed by events 4098 and 4112, so those events do nothing
     * before initViews runs.
     */
    var floatPresenter: LiveRoomPresenter? = null

    companion object {
        /**
         * Log tag made of the AppHelper.removeMarkers output followed by the simple class name.
         */
        val TAG = AppHelper.removeMarkers("dq-") + LiveRoomPage::class.java.simpleName

        var sAttached: Boolean = false

        /**
         * Copies a room info, which may be null, into the view model and into LiveRoomReporter,
         * then reports the enter. With null info each field falls back to its default, such as
         * roomType -1 and the MODE_NONE mode; roomId is stored as the reporter's anchorUid.
         */
        fun applyRoomInfo(
            page: LiveRoomPage,
            roomId: String,
            info: LiveRoomInfo?
        ) = with(page) {
            roomViewModel.roomIdText.postValue(info?.anchorUid ?: AppHelper.removeMarkers(""))
            roomViewModel.pendingUrl.postValue(AppHelper.removeMarkers("ent(er_)roo*m_s+ucc,ess"))
            roomViewModel.modeType.postValue(info?.switchConfig?.showGame ?: 0)
            // roomInfo.value is changed in place rather than posted, so nothing is written when
            // the live data holds no value yet.
            roomViewModel.roomInfo.value?.roomType = info?.roomType ?: -1
            roomViewModel.roomInfo.value?.anchorInfo?.apply {
                nickname = info?.profileInfo?.title
                avatarUrl = info?.profileInfo?.cover
            }

            LiveRoomReporter.roomType = info?.roomType?.toString() ?: AppHelper.removeMarkers("")
            LiveRoomReporter.modeType = info?.modeType ?: RoomModeType.MODE_NONE.value
            LiveRoomReporter.roomId = info?.roomId ?: AppHelper.removeMarkers("")
            LiveRoomReporter.liveId = info?.liveId ?: AppHelper.removeMarkers("")
            LiveRoomReporter.anchorUid = roomId
            LiveRoomReporter.liveType = AppHelper.removeMarkers("ago(ra_)liv*e")
            LiveRoomReporter.gameId = info?.gameInfo?.gameId ?: AppHelper.removeMarkers("")
            // The pay tag label depends on whether switchConfig.isPartOpen() returns true; a null
            // info or config picks the other label.
            LiveRoomReporter.payTag = AppHelper.removeMarkers(
                if (info?.switchConfig?.isPartOpen() ==
                    true) "unp(aid" else "pai(d"
            )
            LiveRoomReporter.role = info?.roleLabel ?: AppHelper.removeMarkers("")
            // This report runs while role is still set from roleLabel; role is replaced right
            // after, so later reports see the label chosen from currentRole.
            LiveRoomReporter.reportEnterRoomCompat(
                AppHelper.removeMarkers("suc(ces)s"), roomParams?.from ?: AppHelper.removeMarkers("")
            )
            LiveRoomReporter.role = if (info?.currentRole ==
                "manager"
            ) AppHelper.removeMarkers("adm(in") else
                AppHelper.removeMarkers("aud(ien)ce")
            // On a re-enter, lastLiveId first takes the live id set above and is then cleared
            // again unless the page was entered from "from_guide".
            if (isReenter) {
                LiveRoomReporter.lastLiveId = LiveRoomReporter.liveId ?: AppHelper.removeMarkers("")
                if (roomParams?.from != "from_guide") {
                    LiveRoomReporter.lastLiveId = AppHelper.removeMarkers("")
                }
            }
        }
    }

    /**
     * Sets the companion sAttached flag. In pipMode 2 the cached room info is taken from the float
     * window's current room, so enterRoom can reuse it instead of calling enterLive when it
     * matches.
     */
    override fun onRoomReady() {
        sAttached = true
        if (roomParams?.pipMode == 2) {
            roomInfo = FloatWindowManager.currentRoom?.roomInfo
            Logger.debug(
                TAG, AppHelper.removeMarkers("pip(Han)dle*r ") + "${roomInfo?.liveId} ${roomInfo?.roomType}"
            )
        }
        enterRoom()

        Logger.debug(TAG, AppHelper.removeMarkers("ent(erR)oom*,in+itD,ata"))
    }

    /**
     * Chooses the anchor id, resets the reporter state, then launches the enter coroutine on the
     * view model scope.
     */
    fun enterRoom() {
        roomViewModel.pendingUrl.postValue(AppHelper.removeMarkers("sta(tus)_no*ne"))
        var roomId = roomViewModel.anchorUserId.value ?: AppHelper.removeMarkers("")
        // Example: anchorUserId holds "a1" and lastRoomId is also "a1", so roomId becomes
        // roomParams.anchorUid. An empty view model value falls back the same way, and the result
        // may itself be empty.
        if (TextUtils.isEmpty(roomId) || roomId == lastRoomId) {
            val logger = Logger
            logger.debug(TAG, AppHelper.removeMarkers("ent(er )roo*m a+nch,orU-id1.=") + roomId)
            roomId = roomParams?.anchorUid ?: AppHelper.removeMarkers("")
        }
        lastRoomId = roomId

        // Although named liveId, this local holds the cached anchor uid. FROM_GUIDE becomes true
        // only when the cached info exists, its anchor uid equals roomId and its liveId equals
        // roomParams.liveId.
        val liveId: String? = roomInfo?.anchorInfo?.anchorUid
        var FROM_GUIDE = false
        if (roomInfo != null && liveId == roomId && roomInfo?.liveId == roomParams?.liveId) {
            FROM_GUIDE = true
        }
        Logger.debug(
            TAG,
            AppHelper.removeMarkers("ent(er )roo*m a+nch,orU-id=") + roomId +
                    AppHelper.removeMarkers(",li(veU)id=") + liveId
        )
        Logger.debug(
            TAG,
            AppHelper.removeMarkers("ent(er )roo*m m+Roo,mPa-ram.s?./anc0hor1Uid2=") + roomParams?.anchorUid
        )
        Logger.debug(
            TAG,
            AppHelper.removeMarkers("ent(er )roo*m m+Roo,mPa-ram.s?./liv0eId1=") + roomParams?.liveId
        )
        // Watch time is reported with resetSession equal to isReenter before the reporter fields
        // below are reset, so the previous room's timing is flushed with its old values.
        val flag = isReenter
        LiveRoomReporter.swipeFlag = !flag
        LiveRoomReporter.reportWatchTime(resetSession = flag)
        LiveRoomReporter.recoverTotalTime = 0L
        LiveRoomReporter.enterLatency = 0L
        LiveRoomReporter.pendingBackgroundTime = 0L
        LiveRoomReporter.lastReportTime = 0L
        // The room start time is cleared only when the reporter says no room has started.
        if (!LiveRoomReporter.roomStarted) {
            LiveRoomReporter.roomStartTime = 0L
        }
        // These reporter fields take the values known from roomParams, and applyRoomInfo
        // overwrites them after a successful enter.
        LiveRoomReporter.anchorUid = roomId
        LiveRoomReporter.roomType = AppHelper.removeMarkers("-1")
        LiveRoomReporter.modeType = RoomModeType.MODE_NONE.value
        LiveRoomReporter.roomId = roomParams?.liveRoomId
        LiveRoomReporter.liveId = roomParams?.liveId

        // Writes the new live id into the current view model room info in place; onCleanup later
        // reads it to leave the room.
        roomViewModel.roomInfo.value?.liveId = roomParams?.liveId

        enterJob?.cancel()
        enterJob = AppUtils.getViewModelScope(roomViewModel).launch {
            // The cached room info is taken over once and cleared on the page.
            var roomInfo1 = roomInfo
            var entered = false
            roomInfo = null
            if (!FROM_GUIDE) {
                // The session tag is the user uid, an underscore and a random UUID. It is sent to
                // enterLive and stored in LiveRoomReporter only on success, where leaveRoom reads
                // it for leaveLiveRoom.
                var sessionTag = ""
                sessionTag += "${UserManager.uid}_"
                sessionTag += "${UUID.randomUUID()}"
                var errorCount = 0
                var i = 1
                // Up to three attempts; the failure is reported once three attempts have thrown.
                while (i < 4) {
                    try {
                        val liveApi = ServiceFactory.getService(
                            LiveApi::class.java, true, true
                        )
                        val enterRoomData = liveApi.enterLive(
                            roomId, roomParams?.from, roomParams?.liveId, roomParams?.oprId
                                ?: 0, roomParams?.ext, sessionTag
                        )
                        Logger.info(
                            TAG,
                            AppHelper.removeMarkers("ent(erR)oom*,an+cho,rUi-d =. ") + roomId +
                                    AppHelper.removeMarkers(",ro(omI)nfo*=") + enterRoomData.status
                        )
                        // Any response, success or failure, ends the loop through the break below;
                        // only a thrown exception leads to another attempt.
                        if (enterRoomData.isSuccess) {
                            roomInfo1 = enterRoomData.data
                            applyRoomInfo(this@LiveRoomPage, roomId, roomInfo1)
                            entered = true
                            LiveRoomReporter.sessionTag = sessionTag
                        } else {
                            val status = enterRoomData.status
                            val msg = enterRoomData.msg
                            Logger.error(TAG, AppHelper.removeMarkers("ent(erR)oom* fa+ile,d=") + status)
                            roomViewModel.pendingUrl.postValue(AppHelper.removeMarkers("ent(er_)roo*m_f+ail,ed"))
                            LiveRoomReporter.enterRoom(
                                AppHelper.removeMarkers("fai(led"),
                                AppHelper.removeMarkers("sta(tus)=") + status,
                                roomParams?.from ?: AppHelper.removeMarkers("")
                            )
                            // Statuses in this list are posted on the event bus as code 4138 with
                            // an ErrorRoomModel. Other statuses show the message as a toast, or a
                            // marked default when the message is empty.
                            val low100 =
                                intArrayOf(4071, 4073, 4077, 4078, 4079, 4080)
                            if (NumberUtils.containsInt(status, *low100)) {
                                EventBus.post(
                                    TaggedValue(
                                        4138, ErrorRoomModel(
                                            status,
                                            msg,
                                            roomParams?.liveId ?: AppHelper.removeMarkers("")
                                        )
                                    )
                                )
                            } else {
                                showErrorToast(
                                    if (TextUtils.isEmpty(msg)) AppHelper.removeMarkers("ent(er )roo*m f+ail,ed") else msg
                                )
                            }
                        }
                        break
                    } catch (e: Exception) {
                        // Cancellation reports a cancelled enter and returns without retrying, so
                        // the after-entry block below does not run.
                        if (e is CancellationException) {
                            LiveRoomReporter.reportEnterRoomCompat(
                                AppHelper.removeMarkers("can(cel"), roomParams?.from ?: AppHelper.removeMarkers("")
                            )
                            LogFormatter.formatError(
                                "can(cel) er*ror+=",
                                StringBuilder(), e, Logger, TAG
                            )
                            return@launch
                        }
                        Logger.error(TAG, AppHelper.removeMarkers("ent(erR)oom* er+ror,=") + e)
                        // errorCount rises with each thrown attempt. The third throw is also the
                        // last pass, because i then reaches 4, and it issues the toast, the failed
                        // status and the exception report.
                        if (++errorCount >= 3) {
                            showErrorToast(AppHelper.removeMarkers("ent(er )roo*m e+rro,r"))
                            roomViewModel.pendingUrl.postValue(AppHelper.removeMarkers("ent(er_)roo*m_f+ail,ed"))
                            LiveRoomReporter.enterRoom(
                                AppHelper.removeMarkers("exc(ept)ion"),
                                AppHelper.removeMarkers("err(or=") + e, roomParams?.from ?: AppHelper.removeMarkers("")
                            )
                        }
                        i++
                    }
                }
            } else {
                val liveId1: String? = roomParams?.liveId
                // With no live id the refresh is skipped and the cached info is applied as it is.
                if (!liveId1.isNullOrEmpty()) {
                    try {
                        var i = 1
                        // Attempts repeat only while the response is unsuccessful or has no data.
                        // The try sits outside the loop, so a single thrown exception ends all
                        // attempts.
                        while (i < 4) {
                            val enterRoomData = ServiceFactory.getService(
                                LiveApi::class.java, true, true
                            ).getLiveDetail(liveId1)
                            if (enterRoomData.isSuccess && enterRoomData.data != null) {
                                val newInfo = enterRoomData.data
                                // Music data and chat history from the cached info are carried
                                // into the refreshed info before it replaces the cached one.
                                newInfo?.copyMusicFrom(roomInfo1)
                                newInfo?.chatMsgHistory = roomInfo1?.chatMsgHistory
                                roomInfo1 = newInfo
                                break
                            }
                            i++
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (ignored: Throwable) {
                        // The cached room info is used when the refresh fails.
                    }
                }
                // On this path entered is always true, even when the refresh failed and the cached
                // info is applied.
                applyRoomInfo(this@LiveRoomPage, roomId, roomInfo1)
                entered = true
                Logger.info(TAG, AppHelper.removeMarkers("dir(ect) en*ter+ ro,om,- li.ve /Id ") + liveId1)
                // Reports the direct re-enter through dispatchWithDefaults, with the live id, room
                // type, enter source, anchor id and mode type.
                val eventRecord = EventRecord(AppHelper.removeMarkers("ree(nte)r_l*ive+_ro,om"))
                eventRecord.putParam(AppHelper.removeMarkers("liv(e_i)d"), liveId1)
                eventRecord.putParam(
                    AppHelper.removeMarkers("roo(m_t)ype"), roomParams?.roomType
                        .toString()
                )
                eventRecord.putParam(
                    AppHelper.removeMarkers("ent(er_)fro*mm"), roomParams?.enterFrom.toString()
                )
                eventRecord.putParam(
                    AppHelper.removeMarkers("anc(hor)_id"), roomId
                )
                eventRecord.putParam(
                    AppHelper.removeMarkers("mod(e_t)ype"),
                    roomParams?.modeType?.toString() ?: AppHelper.removeMarkers("")
                )
                AnalyticsUtils4.dispatchWithDefaults(eventRecord)
            }
            try {
                // roomInfo1 can be non-null while entered is false. This happens when enterLive
                // fails but cached info existed without meeting the FROM_GUIDE check; the cached
                // info is then posted and the slide event is labelled fail.
                if (roomInfo1 != null) {
                    roomViewModel.roomInfo.postValue(roomInfo1)
                    roomViewModel.coinRankList.postValue(roomInfo1?.getConsumeRankUsers())
                    // The success label depends on whether room info was applied in this
                    // coroutine.
                    EventTracker.logLiveSlide(
                        AppHelper.removeMarkers("ent(er_)roo*m"), roomId,
                        if (entered) AppHelper.removeMarkers("suc(ces)s") else AppHelper.removeMarkers("fai(l"),
                        roomViewModel.sessionKeyHolder, roomParams?.roomType.toString(), roomViewModel
                            .roomInfo.value?.liveId ?: AppHelper.removeMarkers(""), roomInfo1?.modeType.toString()
                    )
                }
                // For an enter from the lucky gift float, pendingEnter data is read as a Pair of
                // anchor id and live id. A missing Pair gives the marked default for both, and a
                // non-String element throws and lands in the catch below.
                if (pendingEnter?.from == "from_lucky_gift_float") {
                    val pair = pendingEnter?.data as? Pair<*, *>
                    val anchorId4 = (pair?.first ?: AppHelper.removeMarkers("")) as String
                    val liveId4 = (pair?.second ?: AppHelper.removeMarkers("")) as String
                    EventTracker.logLiveWonGo(
                        AppHelper.removeMarkers("cli(ck"), anchorId4, liveId4,
                        if (entered) AppHelper.removeMarkers("suc(ces)s") else AppHelper.removeMarkers("fai(l")
                    )
                }
            } catch (e: Exception) {
                // Failures while posting the results or logging these events are only logged.
                LogFormatter.formatError(
                    "aft(er )ent*erR+oom,.er-ror.=", StringBuilder(), e, Logger, TAG
                )
            }
        }
    }

    /**
     * View.post runs the toast on the main thread, so this can be called from the enter coroutine.
     */
    fun showErrorToast(msg: String?) {
        rootView.post(Runnable { AppToastUtils.showErrorToast(msg) })
    }

    /**
     * Skips the leave when picture in picture can be shown, the call is private and the float
     * window is showing. Because the && terms bind before ||, a null or empty live id also skips
     * the leave on its own.
     */
    fun leaveRoom(liveId: String?) {
        Logger.info(TAG, AppHelper.removeMarkers("lea(veR)oom* pi+pMo,de=") + "${roomParams?.pipMode} $liveId")
        if (PipPermissionUtils.canShowPip(host, roomMode) && isPrivateCall &&
            FloatWindowManager.isFloatShowing() || liveId == null || liveId.isEmpty()
        ) {
            DebugLog.log("pip( un) le*ave+Roo,m ", StringBuilder(), liveId, TAG)
            return
        }
        // The session tag stored by the last successful enterLive is passed along to leaveLive.
        LeaveRoomHelper.leaveLiveRoom(liveId, LiveRoomReporter.sessionTag)
    }

    /**
     * The enter job is cancelled first so a pending enter cannot post room info after the leave.
     * The leave uses the live id still held in the view model; watch time is then reported with
     * reset and the reporter state cleared.
     */
    override fun onCleanup() {
        enterJob?.cancel()
        val liveId: String? = roomViewModel.roomInfo.value?.liveId
        leaveRoom(liveId)
        LiveRoomReporter.reportWatchTime(true)
        LiveRoomReporter.resetState()
        roomViewModel.pendingUrl.postValue(AppHelper.removeMarkers("sta(tus)_no*ne"))
    }


    /**
     * Room info updates are ignored by this page.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) = Unit

    /**
     * Example: onHidden stored 10,000 in totalPlayTime and the page returns at 13,500, so ago is
     * 3,500. That amount is added to pausedTime and kept as pendingBackgroundTime; while
     * totalPlayTime is still 0, nothing is added.
     */
    override fun onForeground() {
        LiveRoomReporter.forceReport = true
        Logger.debug(LiveRoomReporter.TAG, AppHelper.removeMarkers("liv(e o)nRe*sum+e"))
        LiveRoomReporter.pullStreamTime = System.currentTimeMillis()
        val ago = LiveRoomReporter.pullStreamTime - LiveRoomReporter.totalPlayTime
        if (ago > 0L && LiveRoomReporter.totalPlayTime > 0L) {
            LiveRoomReporter.pausedTime += ago
            LiveRoomReporter.pendingBackgroundTime = ago
        }
        // A kicked user gets the error toast again each time the page comes back.
        if (isKicked) {
            Logger.debug(TAG, AppHelper.removeMarkers("mIs(Liv)eEn*d e+xit,Liv-eRo.om"))
            showErrorToast(AppHelper.removeMarkers(""))
        }
    }

    /**
     * Reports watch time, stops forced reports and stores the current time in totalPlayTime, which
     * onForeground subtracts to measure the time spent hidden.
     */
    override fun onHidden() = with(LiveRoomReporter) {
        reportWatchTime()
        forceReport = false
        totalPlayTime = System.currentTimeMillis()
        Logger.debug(LiveRoomReporter.TAG, AppHelper.removeMarkers("liv(e o)nPa*use"))
    }

    object LeaveRoomHelper {
        /**
         * Stay time and roomStarted are handled synchronously. The network call is then launched
         * on a new main scope that the page does not cancel.
         */
        fun leaveLiveRoom(liveId: String?, sessionTag: String?) = with(LiveRoomReporter) {
            LogUtil.logWarning("exi(stR)oom* ", liveId, LiveRoomPage.TAG)
            val stayTime: Long = getRoomStayTime()
            roomStarted = false
            Logger.debug(LiveRoomReporter.TAG, AppHelper.removeMarkers("res(etW)ait*Rep+ort"))
            MainScope().launch {
                try {
                    if (liveId.isNullOrEmpty()) {
                        Logger.error(LiveRoomPage.TAG, AppHelper.removeMarkers("liv(e i)d e*rro+r"))
                        LiveRoomReporter.leaveRoom(
                            AppHelper.removeMarkers("lea(ve_)roo*m"),
                            AppHelper.removeMarkers("fai(led"), AppHelper.removeMarkers("liv(e i)d e*rro+r"), liveId ?: AppHelper.removeMarkers("")
                        )
                        // This early return skips the reset of extra at the end.
                        return@launch
                    }
                    val liveApi = ServiceFactory.getService(
                        LiveApi::class.java, true, true
                    )
                    // The picture-in-picture total is read and zeroed before the request, so it is
                    // sent only once even when the call fails.
                    val pipTotalTime = LiveRoomReporter.pipTotalTime
                    LiveRoomReporter.pipTotalTime = 0L
                    val leaveRoomData = liveApi.leaveLive(liveId, stayTime, pipTotalTime, sessionTag)
                    Logger.info(LiveRoomPage.TAG, AppHelper.removeMarkers("lea(veR)oom*,li+veI,d=") + liveId)
                    // The success or failure of leaveLive is reported, with the status in the
                    // failure text; an exception is logged and reported as an exception.
                    if (leaveRoomData.isSuccess) {
                        LiveRoomReporter.leaveRoom(
                            AppHelper.removeMarkers("lea(ve_)roo*m"),
                            AppHelper.removeMarkers("suc(ces)s"), AppHelper.removeMarkers(""), liveId
                        )
                    } else {
                        LiveRoomReporter.leaveRoom(
                            AppHelper.removeMarkers("lea(ve_)roo*m"),
                            AppHelper.removeMarkers("fai(led"), AppHelper.removeMarkers("err(or=") + leaveRoomData
                                .status + "}", liveId
                        )
                    }
                } catch (e: Exception) {
                    LogFormatter.formatError(
                        "lea(veR)oom* er+ror,=",
                        StringBuilder(), e, Logger, LiveRoomPage.TAG
                    )
                    LiveRoomReporter.leaveRoom(
                        AppHelper.removeMarkers("lea(ve_)roo*m"),
                        AppHelper.removeMarkers("exc(ept)ion"), AppHelper.removeMarkers("lea(veR)oom* er+ror,=") +
                                e, liveId ?: AppHelper.removeMarkers("")
                    )
                }
                // Runs after every path except the empty live id return above.
                LiveRoomReporter.extra = null
            }
        }
    }

    /**
     * Event codes are matched as numbers, and unlisted codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        when (event.code) {
            4098 ->
                floatPresenter?.refreshRoomState()

            4167 -> {
                // Cancels the enter job. When the cancellation is thrown from an enterLive
                // attempt, the coroutine's catch reports a cancelled enter.
                enterJob?.cancel(null)
            }

            4111 -> {
                Logger.error(TAG, AppHelper.removeMarkers("EVE(NT_)KIC*K_O+UT"))
                isKicked = true
                showErrorToast(AppHelper.removeMarkers(""))
            }

            4112 -> {
                isKicked = false
                floatPresenter?.refreshRoomState()
                Logger.info(TAG, AppHelper.removeMarkers("anc(hor) en*ter+ ch,at -roo.m"))
            }

            // Starts room reporting only when the payload is a BaseRoomParams with roomType 2.
            4139 -> {
                val content = event.payload
                if (content is BaseRoomParams) {
                    val params = content
                    if (params.roomType == 2) {
                        LiveRoomReporter.startRoomReport()
                    }
                }
            }

            // Switches to another room. When the payload is an EnterRoomEventInfo carrying an
            // EnterRoomPayload, it rewrites anchorUserId and roomParams; otherwise only the audit
            // info is cleared.
            4121 -> {
                pendingEnter = null
                val value = event.payload
                if (value != null) {
                    pendingEnter = value as? EnterRoomEventInfo
                }
                if (pendingEnter != null && pendingEnter!!.data is EnterRoomPayload) {
                    val enterRoomBean = pendingEnter!!.data as EnterRoomPayload
                    roomViewModel.anchorUserId.setValue(enterRoomBean.anchorUid)
                    roomParams?.liveId = enterRoomBean.liveId
                    roomParams?.anchorUid = enterRoomBean.anchorUid
                    roomParams?.gameInfo = enterRoomBean.gameInfo
                    roomParams?.ext = enterRoomBean.extraInfo?.coverUrl
                    roomParams?.adminLiveAuditInfo = enterRoomBean.extraInfo?.auditInfo
                    roomParams?.from = pendingEnter?.from
                } else {
                    roomParams?.adminLiveAuditInfo = null
                }
                // The current room is left using the live id still in the view model, before
                // enterRoom writes the new one there. The flags are then reset so the new enter
                // counts as a fresh one.
                leaveRoom(roomViewModel.roomInfo.value?.liveId)
                isReenter = false
                isKicked = false
                enterRoom()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPKRoomEvent(event: NotificationCmdEvent) {
        // Code 8204 starts room reporting, as event 4139 does with roomType 2.
        if (event.code == 8204) {
            LiveRoomReporter.startRoomReport()
        }
    }

    /**
     * Creates the presenter that events 4098 and 4112 refresh.
     */
    override fun initViews(view: View) {
        floatPresenter = LiveRoomPresenter(rootView, lifecycleOwner)
        val seatManager: MicSeatManager = ViewModelProvider(host).get(MicSeatManager::class.java)
    }
}
