/*
 * Starts outgoing calls and reports each step to analytics. startCall is the entry point: it
 * either hands off to CallManager or runs a 2-second tap guard, permission checks and a busy
 * check, then passes the work to a quality test or to a coroutine. The later steps use
 * requestCallData, checkCallAllowed and dispatchCall. One Callback2 built from makeCallId carries
 * the call tag through every step, so all events of one attempt can be joined. The shared busy
 * flag in CallStateTracker is set through setCallActive before the request and cleared on the
 * failure paths. startSystemCall runs its own shorter copy of the same sequence for
 * system-initiated calls.
 */
@file:JvmName("CallLauncherKt")

package app.call

import android.text.TextUtils
import androidx.lifecycle.coroutineScope
import app.agora.rtc.AgoraEventHandler
import app.analytics2.EventRecord
import app.api3.CallApi
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call.activity.CallActivity
import app.call.report.QualityTestConfig
import app.call3.CallStateTracker
import app.call3.PageTracker
import app.call4.CallTextHelper
import callstate.Callback2
import app.chat.tab.CallReporter
import app.chat2.HotLiveFilterPopup
import app.config8.OnlineStatus
import app.config8.PageRecord
import app.config8.PageSource
import app.coroutine2.PayLauncher
import app.crash.launch.TextBuilders
import app.debug.DebugLog
import app.format.LogFormatter
import app.live3.LiveSession
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.logging.ServiceFactory
import app.lobby.TextHelpers
import app.pelletra.ReviewUtils
import app.offline.resource.LogUtil
import app.eventlog.EventLogHelper
import app.storage.KvStore
import app.strings.StringUtils2
import app.tabs.TabState
import app.text.AppHelper
import androidx.fragment.app.FragmentActivity as HostActivity
import app.user.UserManager
import app.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.lib_commons.model.CallData
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import permissions.PermissionRequester
import unnamed.MiscUtils

// 最近一次发起通话的时间戳，用于 2 秒内防重复点击
@JvmField
var lastCallTimeMillis: Long = 0

/**
 * 更新通话状态。
 */
fun setCallActive(callTag: String, active: Boolean) {
    // Sets or clears the shared call-active state in CallStateTracker, keyed by this marked
    // literal and the caller's tag. Callers set it to true before a request and back to false on
    // busy, charge or failure exits.
    val callTimestampTag = "Cal(lUs)erA*cti+vit,y_s-tar.tCa/ll2"
    CallStateTracker.getInstance().setAvChatState(AppHelper.removeMarkers(callTimestampTag), callTag, active)
}

/**
 * 发起通话的主入口
 */
fun startCall(
    activity: HostActivity,
    targetUid: String,
    mediaType: PageRecord? = PageRecord.VIDEO,
    scene: EventScene,
    pageSource: PageSource? = PageSource.Normal,
    callback: CallResultCallback? = null,
    sourceId: Long = -1L,
    senderNickname: String? = AppHelper.removeMarkers(""),
    isRetry: Boolean = false,
    extraTag: String? = AppHelper.removeMarkers(""),
    passThroughData: String? = AppHelper.removeMarkers(""),
    matchId: String = AppHelper.removeMarkers(""),
    extra5: Int = 0,
    fromTab: String? = null,
    callId: String? = AppHelper.removeMarkers("")
) {
    // 假通话配置开启或处于审核模式时，走假通话流程
    val fakeCallConfig = KvStore.getInt(AppHelper.removeMarkers("fak(e_v)ide*o_c+onf,ig"))
    // Logs the value read from KvStore before the branch. A missing setting reads as whatever
    // KvStore.getInt returns, and only a value above zero turns the fake path on.
    MiscUtils.appendAndSend("fak(eTi)me=", StringBuilder(), fakeCallConfig, AppHelper.removeMarkers("Fak(eCa)llH*elp+er"))
    // In this branch the 2-second guard, the permission checks and the busy check are all skipped,
    // and lastCallTimeMillis is not updated.
    if (fakeCallConfig > 0 || ReviewUtils.isFirstReview()) {
        Logger.info(AppHelper.removeMarkers("sta(rtN)etC*all"), AppHelper.removeMarkers("sta(rt )fak*e c+all"))
        // Only during first review is the cached online status checked. A target whose cached user
        // is missing, or whose status is not Offline, goes on to CallManager.
        if (ReviewUtils.isFirstReview()) {
            val cachedUser = UserRepository.getCachedUser(targetUid)
            if (cachedUser?.getUserOnlineStatus() == OnlineStatus.Offline) {
                LogUtil.logWarning(
                    "sta(rtN)etC*all+ no,t o-nli.ne /tar0get1Uid2=",
                    targetUid,
                    AppHelper.removeMarkers("Net(Cal)lHe*lpe+r")
                )
                ToastUtils.showShortToast(ResourceUtils.getString3(R.string.iq5))
                return
            }
        }
        // Ends startCall for this branch: no analytics record, no call tag, and the callback is
        // passed straight to CallManager.
        CallManager.startCall(activity, targetUid, callback, AppHelper.removeMarkers(""), false, 30)
    } else {
        // 防 2 秒内重复点击
        val now = System.currentTimeMillis()
        // A tap within 2000 ms of the previous one is dropped and also moves the timestamp
        // forward. For example, taps at 0, 1500 and 3000 ms are all dropped after the first,
        // because each gap is measured from the last tap rather than from the last accepted one.
        if (now - lastCallTimeMillis <= 2_000L) {
            lastCallTimeMillis = now
            return
        }
        lastCallTimeMillis = now

        // Builds the call tag here, after the guard, so a dropped tap never makes a tag. Every
        // record below then shares this single value.
        val callTag = makeCallId(now, targetUid)
        val callBackData = Callback2(callTag)

        Logger.info(AppHelper.removeMarkers("Net(Cal)lHe*lpe+r"), AppHelper.removeMarkers("sta(rt )net* ca+ll"))

        // 从当前页面 tab 状态取筛选条件（通道埋点）
        val selectedOrder: String = if (PageTracker.getPage() == "photowall") {
            // The filter category and transfer server are read only when the current page is
            // photowall. On any other page, both parameters get the removeMarkers result of an
            // empty literal.
            HotLiveFilterPopup.savedCategory
        } else AppHelper.removeMarkers("")
        val gRankType = if (PageTracker.getPage() == "photowall") {
            HotLiveFilterPopup.savedTransServer
        } else AppHelper.removeMarkers("")

        // Takes roomType, liveId and modeType for the start record from the LiveSession service
        // fetched through ResourceHelper.requireService.
        val params = ResourceHelper.requireService(LiveSession::class.java).statParams
        var processedInput = fromTab
        // A fromTab that is null or empty falls back to the CallReporter cache.
        if (processedInput.isNullOrEmpty()) {
            processedInput = CallReporter.getCache(AppHelper.removeMarkers("cal(l_f)rom*_ta+b"))
        }
        var processedPid = matchId
        // An empty matchId falls back to the CallReporter cache under the same marked literal used
        // for fromTab above. processedPid is then never null: a cache miss gives the removeMarkers
        // result of an empty literal.
        if (processedPid.isEmpty()) {
            val isDirect = "cal(l_f)rom*_ta+b"
            val from = AppHelper.removeMarkers(isDirect)
            processedPid = CallReporter.getCache(from) ?: AppHelper.removeMarkers("")
        }
        val eventName = AppHelper.removeMarkers("net(_ca)ll_*sta+rt")
        // The start record is sent before the permission and busy checks, so every attempt that
        // passes the tap guard produces a start event. Each early exit below then adds a matching
        // end event through logCallEnd.
        val startRecord = EventRecord(eventName)
        androidx.appcompat.app.EW.qD("cha(t_i)d", startRecord, null, "tar(get)_ui*d", targetUid)
        startRecord.putParam(AppHelper.removeMarkers("pay(_sc)ene"), "$scene")
        startRecord.putParam(AppHelper.removeMarkers("cal(l_s)cen*e"), "$pageSource")
        startRecord.putParam(AppHelper.removeMarkers("cal(lty)pe"), mediaTypeName(mediaType))
        startRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callTag)
        // Writes sourceId, selectedOrder and gRankType into startRecord through the LogUtil and
        // EventLogHelper helpers. A sourceId of -1 (the default) is still written.
        EventLogHelper.putPair(
            startRecord,
            LogUtil.putLongAndGet(sourceId, startRecord, AppHelper.removeMarkers("mom(ent)_id"), "fil(ter"),
            selectedOrder,
            "cho(ose)_va*lue",
            gRankType
        )
        startRecord.putParam(AppHelper.removeMarkers("roo(m_t)ype"), params.roomType.toString())
        startRecord.putParam(AppHelper.removeMarkers("liv(e_i)d"), params.liveId)
        startRecord.putParam(AppHelper.removeMarkers("is_(dis)cou*nt"), extra5.toString())
        startRecord.putParam(AppHelper.removeMarkers("anc(hor)_pe*rso+nal,_ta-g"), processedPid)
        startRecord.putParam(AppHelper.removeMarkers("mod(e_t)ype"), params.modeType.toString())
        // extra5 goes out as the discount parameter in its plain Int text form, for example 0
        // becomes "0".
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(startRecord, false, 3)

        // -- 权限检查 --
        if (PermissionDialogs.shouldShowSettings()) {
            // The permission checks run only when PermissionDialogs.shouldShowSettings() is true;
            // otherwise startCall goes straight to the busy check. An audio call asks only for the
            // one audio permission, while any other media type, including null, asks for camera
            // and audio.
            if (mediaType == PageRecord.AUDIO) {
                val audioPerm = arrayOf(AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))
                // On a missing permission the dialog is shown, the callback gets false and a
                // permission request is made. A "1-1" end event is logged, and startCall returns
                // before the busy flag is touched.
                if (!PermissionDialogs.hasAllPermissionsIn(audioPerm)) {
                    val dialog = PermissionDialogs.showPermissionsDialog(activity, audioPerm)
                    dialog.setOnCancelListener(CallCancelListener())

                    // The callback is answered with false at once, even though the user may still
                    // grant the permission from the dialog. The call is not retried after a grant.
                    callback?.onResult(false)

                    val callData = "net(_ca)ll"
                    PermissionRequester.requestPermissions(AppHelper.removeMarkers(callData))

                    val result = "sta(rtN)etC*all"
                    val aData = "not( Au)dio* Pe+rmi,ssi-ons"
                    Logger.info(AppHelper.removeMarkers(result), AppHelper.removeMarkers(aData))

                    val dataObj: Nothing? = null
                    val msg = "1-1"
                    // The "1-1" and "1-2" message codes only tell the audio-permission exit apart
                    // from the camera-and-audio exit in the end event. No channel is known yet, so
                    // the channel id passed is null.
                    logCallEnd(dataObj, targetUid, scene, pageSource, AppHelper.removeMarkers(msg), callBackData)
                    return
                }
            } else {
                // This is the video (or null media type) path: both camera and audio must be
                // granted. The dialog shown here is the settings dialog, not the permission dialog
                // used for audio.
                if (!PermissionDialogs.hasCameraAndAudio()) {
                    val dialog = PermissionDialogs.showSettingsDialog(activity)
                    dialog.setOnCancelListener(DialogCancelListener())

                    callback?.onResult(false)

                    val callData = "net(_ca)ll"
                    PermissionRequester.requestPermissions(AppHelper.removeMarkers(callData))

                    val result = "sta(rtN)etC*all"
                    val aData = "not( Me)dia* Pe+rmi,ssi-ons"
                    Logger.info(AppHelper.removeMarkers(result), AppHelper.removeMarkers(aData))

                    val dataObj: Nothing? = null
                    val msg = "1-2"
                    logCallEnd(dataObj, targetUid, scene, pageSource, AppHelper.removeMarkers(msg), callBackData)
                    return
                }
            }
        }

        // -- 检查是否处于通话中 --
        if (!CallStateTracker.getInstance().avChatActive.get()) {
            // The busy flag is set before either branch below. Any later step that fails has to
            // clear it again with this same callTag.
            setCallActive(callTag, true)
            val sequence = AgoraEventHandler.sequence
            val joinEnabledMax = 3
            // Once AgoraEventHandler.sequence reaches 3 or more, an action record with the current
            // sequence is sent. The launch is then handed to a QualityTestConfig run instead of
            // the coroutine below.
            if (sequence >= joinEnabledMax) {
                val actionMsg = EventRecord(AppHelper.removeMarkers("act(ion)_ca*ll"))
                val testSeqKey = "tes(t_i)p"
                val errorKey = AppHelper.removeMarkers("err(or")
                val testResultKey = "roo(m_c)oun*t"
                val joinSeq = CallTextHelper.storeAndReturn(testSeqKey, actionMsg, errorKey, testResultKey)
                val seqStr = AgoraEventHandler.sequence.toString()
                actionMsg.putParam(joinSeq, seqStr)
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(actionMsg, false, 3)

                val qualityTestConfig = QualityTestConfig(targetUid, AppHelper.removeMarkers(""))

                // LaunchOrReportLambda receives the adjusted processedPid and processedInput
                // rather than the raw matchId and fromTab. startCall returns without waiting for
                // the test.
                qualityTestConfig.runQualityTest(
                    LaunchOrReportLambda(
                        activity,
                        targetUid,
                        mediaType,
                        callBackData,
                        pageSource,
                        scene,
                        senderNickname,
                        sourceId,
                        callback,
                        extraTag,
                        isRetry,
                        passThroughData,
                        processedPid,
                        processedInput,
                        callId
                    )
                )
                return
            }
            // The join work runs on Dispatchers.IO in the activity's lifecycle coroutine scope, so
            // it is cancelled when that lifecycle is destroyed. The two null arguments are passed
            // as they stand.
            activity.lifecycle.coroutineScope.launch(
                Dispatchers.IO,
                block = CheckAndJoinCall(
                    activity,
                    callback,
                    callBackData,
                    null,
                    targetUid,
                    scene,
                    pageSource,
                    mediaType,
                    senderNickname,
                    extraTag,
                    isRetry,
                    passThroughData,
                    processedPid,
                    processedInput,
                    callId,
                    sourceId,
                    null
                ) as suspend CoroutineScope.() -> Unit
            )
        } else {
            // The busy branch answers false and clears the flag under the newly made tag, which
            // was never set. It then logs a "4-5" end event and shows a busy toast.
            callback?.onResult(false)
            setCallActive(callTag, false)
            logCallEnd(null, targetUid, scene, pageSource, AppHelper.removeMarkers("4-5"), callBackData)
            ToastUtils.showShortToast(ResourceUtils.getString3(R.string.vae))
        }
    }
}

/**
 * 使用已获取的通话数据发起通话，并上报相关埋点
 */
suspend fun dispatchCall(
    activity: HostActivity,
    targetUid: String,
    channelId: String?,
    mediaType: PageRecord?,
    scene: EventScene,
    pageSource: PageSource?,
    callData: CallData,
    callBackData: Callback2,
    callback: CallResultCallback?,
    idleStartTime: Boolean
) {
    // The tag is read from callBackData so the events here join the start record made in startCall
    // or startSystemCall.
    val callTag = callBackData.callTag

    // Only AUDIO and VIDEO send a per-type call event; a null mediaType sends neither. Both events
    // carry the scene name and the call tag.
    if (mediaType == PageRecord.AUDIO) {
        val eventName = "cal(l_a)udi*o_c+all"
        val record = EventRecord(AppHelper.removeMarkers(eventName))
        record.putParam(AppHelper.removeMarkers("fro(m"), scene.name)
        val key = AppHelper.removeMarkers("cal(l_t)ag_*id")
        record.putParam(key, callTag)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    } else if (mediaType == PageRecord.VIDEO) {
        val eventName = "cal(l_v)ide*o_c+all"
        val record = EventRecord(AppHelper.removeMarkers(eventName))
        record.putParam(AppHelper.removeMarkers("fro(m"), scene.name)
        val key = AppHelper.removeMarkers("cal(l_t)ag_*id")
        record.putParam(key, callTag)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
    }

    // If a CallActivity is already open, the launch is abandoned. A funnel event with code 14 and
    // the channel id is sent, then a "4-9" end event, and the callback gets false.
    if (ActivityTracker.findActivity(CallActivity::class.java) != null) {
        val eventName = "cal(l_f)unn*el"
        val record = EventRecord(AppHelper.removeMarkers(eventName))
        val fk0 = "ext(0"
        val code = "14"
        val thirdKey = "cha(t_i)d"
        TextHelpers.putPair(code, record, AppHelper.removeMarkers(fk0), thirdKey, channelId)
        record.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callTag)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
        logCallEnd(channelId, targetUid, scene, pageSource, AppHelper.removeMarkers("4-9"), callBackData)
        callback?.onResult(false)
        return
    }

    // A null token still launches the call page, which also handles the wait and retry answers
    // (4130, 4132), so the callback is answered only once, below.

    if (!callData.isOnline) {
        // An offline target only produces a log line and a toast here; the launch still goes on
        // below with the same callData.
        val logTag = "Net(Cal)lHe*lpe+r"
        val sub = "sta(rtU)ser*Cal+l n,ot -onl.ine"
        Logger.info(AppHelper.removeMarkers(logTag), AppHelper.removeMarkers(sub))

        ToastUtils.showShortToast(ResourceUtils.getString3(R.string.iq5))
    }

    // Stamps the current user as caller on the transfer data before it is placed into
    // CallExtraInfo. A null transfer is left as it is.
    val transfer = callData.transfer
    if (transfer != null) {
        transfer.callerId = UserManager.uid
    }

    // avChatTag is set to the target uid rather than the call tag, and it is set before the call
    // page is opened.
    CallStateTracker.getInstance().avChatTag = targetUid

    val info = CallExtraInfo(
        mediaType,
        pageSource,
        null,
        callData.oppositeToken,
        callData.priority,
        callData.transfer,
        callTag,
        null,
        false,
        idleStartTime,
        callData.speciePerMin,
        callData.callRebateMinute,
        null,
        null,
        false
    )

    // For SmartMatch no user is loaded and no ReportCallCoroutine runs here. In every other case
    // the target's CallUser is loaded, then ReportCallCoroutine runs on Dispatchers.Main with it.
    if (pageSource != PageSource.SmartMatch) {
        val user = loadCallUser(0, targetUid)
        withContext(Dispatchers.Main, ReportCallCoroutine(activity, false, user, scene, callData, info, null) as suspend CoroutineScope.() -> Unit)
    }

    // The callback gets true whether or not the page was opened just above, for example on the
    // SmartMatch path.
    callback?.onResult(true)

    val eventName = "net(_ca)ll_*sta+rt_,suc"
    val record = EventRecord(AppHelper.removeMarkers(eventName))
    androidx.appcompat.app.EW.qD("cha(t_i)d", record, channelId, "tar(get)_ui*d", targetUid)
    val key = AppHelper.removeMarkers("pay(_sc)ene")
    record.putParam(key, "$scene")
    record.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callTag)
    record.putParam(AppHelper.removeMarkers("cal(l_m)in_*pri+ce"), info.speciePerMin?.toString())
    val th = "cal(l_s)ub_*typ+e"
    record.putParam(AppHelper.removeMarkers(th), CallReporter.callSubType(info))
    val cenKey = "cal(l_s)cen*e"
    record.putParam(AppHelper.removeMarkers(cenKey), "$pageSource")
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
}

/**
 * 根据 uid 加载用户信息，转为 CallUser
 */
suspend fun loadCallUser(type: Int, uid: String): CallUser {
    // Looks up full user info first. A null lookup still yields a CallUser that holds only the uid
    // and the given type, with null fields and age 0.
    val ds = UserRepository.loadUserInfo(uid)
    if (ds != null) {
        return CallUser(ds.uid, ds.nickName, ds.avatarUrl, type, ds.gender, ds.age, ds.addressNew)
    }
    return CallUser(uid, null, null, type, null, 0, null)
}

/**
 * 检查用户是否允许呼叫，若不允许则拉起支付
 *
 * return true 表示可以继续呼叫
 */
suspend fun checkCallAllowed(
    activity: HostActivity,
    scene: EventScene,
    targetUid: String,
    callData: CallData?,
    callBackData: Callback2,
    sourceId: Long
): Boolean {
    // A null callData counts as not allowed. Calls go on only when isAllow2Call is exactly true.
    val allow = callData?.isAllow2Call == true
    if (allow) {
        val tag = "Net(Cal)lHe*lpe+r"
        val msg = "isA(llo)w2C*all"
        Logger.info(AppHelper.removeMarkers(tag), AppHelper.removeMarkers(msg))
        return true
    }

    val tag = "Net(Cal)lHe*lpe+r"
    val msg = "isA(llo)w2C*all+=fa,lse"
    Logger.info(AppHelper.removeMarkers(tag), AppHelper.removeMarkers(msg))
    val callId = callBackData.callTag
    // Clears the busy flag before the payment flow, so no call is marked active while the payment
    // screen is shown.
    setCallActive(callId, false)

    val eventName = "cal(l_t)ry_*to_+cha,rge"
    val record = EventRecord(AppHelper.removeMarkers(eventName))
    val to = LogFormatter.formatKey("tar(get)_ui*d", record, targetUid, "fro(m")
    record.putParam(to, scene.name)
    record.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callId)
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)

    // The extra payment-creation event is sent only for a positive sourceId. The default of -1
    // from startCall skips it.
    if (sourceId > 0L) {
        val payEventName = "dyn(ami)c_c*rea+te_,pay"
        val payRecord = EventRecord(AppHelper.removeMarkers(payEventName))
        val payTo = LogFormatter.formatKey("tar(get)_ui*d", payRecord, targetUid, "mom(ent)_id")
        val putWithSuffix = LogUtil.putLongAndGet(sourceId, payRecord, payTo, "fro(m")
        payRecord.putParam(putWithSuffix, scene.name)
        payRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callId)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(payRecord, false, 3)
    }

    // Only displayRate comes from callData (0 when callData is null); every other PayExtraInfo
    // field is a fixed literal.
    val payScene = PayExtraInfo(
        false,
        "",
        callData?.displayRate ?: 0,
        0,
        false,
        false,
        "",
        false,
        false,
        false,
        false,
        null,
        "",
        false,
        "",
        "",
        false,
        ""
    )
    // PayLauncher.startPay suspends until the payment result is known. That result is only
    // reported and does not change the return value.
    val pay = PayLauncher.startPay(activity, scene, targetUid, payScene)

    // 记录购买结果
    val resultRecord = EventRecord(AppHelper.removeMarkers("cal(l_t)ry_*to_+cha,rge-_re.sul/t"))
    resultRecord.putParam(AppHelper.removeMarkers("fro(m"), scene.name)
    resultRecord.putParam(
        AppHelper.removeMarkers("cal(l_t)ag_*id"),
        callBackData.callTag
    )
    // A completed payment is reported as "1" and any other outcome as "2". The function then
    // returns false in both cases, so the caller never goes on to call after paying.
    val status = if (pay) "1" else   "2"
    resultRecord.putParam(AppHelper.removeMarkers("sta(tus"), AppHelper.removeMarkers(status))
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(resultRecord, false, 3)
    return false
}

// -- 辅助工具方法 --

fun mediaTypeName(n: PageRecord?): String {
    // AUDIO maps to the audio label. Every other value, including null, maps to the video label.
    return if (n == PageRecord.AUDIO) AppHelper.removeMarkers("AUD(IO") else   AppHelper.removeMarkers("VID(EO")
}

/**
 * Joins the current user's uid, the target and the timestamp with underscores. For example, uid
 * "u1", target "t9" and time 1000 give "u1_t9_1000", so two attempts in the same millisecond to
 * the same target get the same tag.
 */
fun makeCallId(l: Long, s: String): String {
    return UserManager.uid + "_" + s + "_" + l
}

/**
 * Sends the end event for one attempt. The msg argument is a short code that tells which exit path
 * ended it, and channelId may be null or empty when no channel exists yet.
 */
fun logCallEnd(
    channelId: String?,
    targetUid: String,
    scene: EventScene,
    pageSource: PageSource?,
    msg: String?,
    callBackData: Callback2
) {
    val eventName = "net(_ca)ll_*end"
    val record = EventRecord(AppHelper.removeMarkers(eventName))
    androidx.appcompat.app.EW.qD("cha(t_i)d", record, channelId, "tar(get)_ui*d", targetUid)
    val key = AppHelper.removeMarkers("pay(_sc)ene")
    record.putParam(key, "$scene")
    val keyStrAgain = AppHelper.removeMarkers("cal(l_s)cen*e")
    record.putParam(keyStrAgain, "$pageSource")
    record.putParam(AppHelper.removeMarkers("msg"), msg)
    val key2 = AppHelper.removeMarkers("cal(l_t)ag_*id")
    record.putParam(key2, callBackData.callTag)
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
}

/** 以视频通话方式发起呼叫的简化入口 */
fun startCallSimple(
    activity: HostActivity,
    targetUid: String,
    scene: EventScene,
    pageSource: PageSource? = PageSource.Normal,
    callback: CallResultCallback? = null,
    senderNickname: String? = AppHelper.removeMarkers("")
) {
    // Always uses VIDEO with a sourceId of -1. Every parameter after senderNickname keeps
    // startCall's default, so isRetry is false and matchId and fromTab fall back to the cache.
    startCall(activity, targetUid, PageRecord.VIDEO, scene, pageSource, callback, -1L, senderNickname)
}

/**
 * 请求通话数据，发起实际建连，并处理各种错误状态
 */
suspend fun requestCallData(
    mediaType: PageRecord?,
    targetUid: String,
    isIncoming: Boolean,
    trackingId: String?,
    callBackData: Callback2,
    pageSource: PageSource = PageSource.Normal,
    isVideoCall: String? = AppHelper.removeMarkers(""),
    excId: String? = AppHelper.removeMarkers(""),
    isRecallAfterLiveEnd: Boolean = false,
    liveLaunchTab: String? = AppHelper.removeMarkers(""),
    liveLaunchSubTab: String? = AppHelper.removeMarkers(""),
    boolean: Boolean = false,
    placeholders: String? = null,
    unused00: String? = AppHelper.removeMarkers(""),
    receiverNickname: String? = AppHelper.removeMarkers("")
): CallData? {
    try {
        // Swaps the roles for an incoming call. For example, with isIncoming true and target "t9",
        // caller is "t9" and callee is the current uid.
        val callerId = if (isIncoming) targetUid else UserManager.uid
        val calleeId = if (isIncoming) UserManager.uid else targetUid
        // switchNo carries the CallBack value only for CallBack calls; for any other source it is
        // the removeMarkers result of an empty literal.
        val switchNo = if (pageSource == PageSource.CallBack) {
            PageSource.CallBack.value
        } else {
            AppHelper.removeMarkers("")
        }
        // LiveCall reports a fixed tab label instead of TabState.currentTab. SYS_CALL then
        // overrides both page and tab, and this override wins over the LiveCall rule.
        var pageName = PageTracker.getPage()
        var tabName = if (pageSource != PageSource.LiveCall) {
            TabState.currentTab
        } else {
            AppHelper.removeMarkers("Liv(eRo)om")
        }
        if (pageSource == PageSource.SYS_CALL) {
            // 系统呼叫：页面与 tab 均上报为系统
            pageName = AppHelper.removeMarkers("sys(tem")
            tabName = AppHelper.removeMarkers("sys(tem")
        }
        val startTs = System.currentTimeMillis()
        // Any exception thrown by the service call or by the reporting below is caught at the end
        // of this function and turned into a null result.
        val service = ServiceFactory.getService(CallApi::class.java, true, true)
        val mediaTypeStr = mediaTypeName(mediaType)
        val result = service.verifyConnection(
            callerId,
            calleeId,
            mediaTypeStr,
            trackingId ?: AppHelper.removeMarkers(""),
            pageSource.value,
            AppHelper.removeMarkers(""),
            switchNo,
            pageName,
            callBackData.callTag,
            isVideoCall,
            if (isRecallAfterLiveEnd) 1 else 0,
            excId,
            tabName,
            liveLaunchTab,
            liveLaunchSubTab,
            placeholders,
            receiverNickname
        )
        // 上报连接结果
        val eventName = "che(ck_)sta*rt_+cal,l_b-ala.nce"
        val record = EventRecord(AppHelper.removeMarkers(eventName))
        record.putParam(AppHelper.removeMarkers("cal(lty)pe"), mediaTypeName(mediaType))
        record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), targetUid)
        record.putParam(AppHelper.removeMarkers("sta(tus"), "${result.status}")
        record.putParam(AppHelper.removeMarkers("msg"), result.msg)
        val resultData = result.data
        record.putParam(AppHelper.removeMarkers("cha(t_i)d"), resultData?.channelId)
        val key3 = AppHelper.removeMarkers("is_(inc)omi*ng")
        record.putParam(key3, isIncoming.toString())
        record.putParam(AppHelper.removeMarkers("ser(vTi)me"), resultData?.servTime?.toString())
        record.putParam(AppHelper.removeMarkers("suc"), result.isSuccess.toString())
        record.putParam(AppHelper.removeMarkers("rat(e"), resultData?.displayRate?.toString())
        record.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callBackData.callTag)
        record.putParam(AppHelper.removeMarkers("onl(ine)_st*atu+s"), "${resultData?.onlineStatus}")
        // The duration covers the service call plus the record setup before this line. For
        // example, a start of 1000 and an end of 1350 give "350".
        val endTs = System.currentTimeMillis()
        val sub = endTs - startTs
        record.putParam(AppHelper.removeMarkers("api(_du)rat*ion"), sub.toString())
        // The parameter named boolean is reported as the token-request flag, and unused00 as the
        // match id. startSystemCall passes its matchId through unused00.
        record.putParam(AppHelper.removeMarkers("tok(en_)req"), boolean.toString())
        record.putParam(AppHelper.removeMarkers("cal(l_m)atc*h_i+d"), unused00)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)

        // The status is copied onto the returned data before branching, so a caller can read the
        // code from any non-null result.
        resultData?.code = result.status
        if (result.isSuccess) {
            // 成功
            Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("suc"))
            if (resultData != null) {
                val channelId = resultData.channelId
                // A channel id containing the marked fake-channel literal is only logged and
                // reported. The same resultData is still returned below as a success.
                if (channelId != null && StringUtils2.contains(
                    channelId,
                    AppHelper.removeMarkers("fak(e_c)han*nel+_id"),
                    false
                )) {
                    Logger.info(
                        AppHelper.removeMarkers("con(nec)tBe*for+e"),
                        AppHelper.removeMarkers("No (tra)nsf*era+ble, an-cho.r")
                    )
                    val un4 = EventRecord(AppHelper.removeMarkers("no_(tra)nsf*er_+anc,hor"))
                    un4.putParam(
                        AppHelper.removeMarkers("tar(get)_ui*d"),
                        targetUid
                    )
                    val key4 = AppHelper.removeMarkers("cal(l_t)ag_*id")
                    val tag = callBackData.callTag
                    un4.putParam(key4, tag)
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(un4, false, 3)
                }
            }
            // On success the data may still be null if the response had no data body.
            return resultData
        }
        // 失败：按状态码处理
        val statusCode = result.status
        // Failure codes split in two. 4033 outside CallBack, 4034/4035, 4130 and 4132 return
        // resultData, which may itself be null. Every other code returns null.
        when {
            // 余额不够 — 回拨时返回 null
            statusCode == 4033 -> {
                Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("no (eno)ugh* mo+ney"))
                // For CallBack calls this status returns null, which ends the attempt. Elsewhere
                // resultData is returned with its code set to 4033.
                return if (pageSource == PageSource.CallBack) null else resultData
            }

            // 被拉黑
            statusCode == 4034 || statusCode == 4035 -> {
                Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("blo(ck )by *oth+er"))
                // Marks the data as blocked and shows the server message only when it is
                // non-empty, then returns the data.
                if (resultData != null) {
                    resultData.isBlocked = true
                }
                val msg = result.msg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.showLongToast(result.msg)
                }
                return resultData
            }

            // 需要等待
            statusCode == 4130 -> {
                val log = AppHelper.removeMarkers("con(nec)tBe*for+e")
                val text = "cal(l w)ait*ing+="
                // Codes 4130 and 4132 only log the retrySec value and return the data. Any waiting
                // or retrying is left to the caller.
                Logger.info(log, AppHelper.removeMarkers(text) + resultData?.retrySec)
                return resultData
            }

            // 需要重试
            statusCode == 4132 -> {
                val log = AppHelper.removeMarkers("con(nec)tBe*for+e")
                val text = "cal(l t)ry *aga+in="
                Logger.info(log, AppHelper.removeMarkers(text) + resultData?.retrySec)
                return resultData
            }

            // 对端离线
            statusCode == 4131 -> {
                // Both branches return null. Only outside CallBack is the server message shown,
                // and it is shown without the empty check used by the other codes.
                Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("tar(get) of*fli+ne"))
                if (pageSource == PageSource.CallBack) {
                    return null
                } else {
                    ToastUtils.showLongToast(result.msg)
                    return null
                }
            }

            // 主播封禁
            statusCode == 4133 -> {
                Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("anc(hor) bl*ock"))
                // Same split as 4131, but the toast is shown only when the message is non-empty.
                if (pageSource == PageSource.CallBack) {
                    return null
                } else {
                    val msg = result.msg
                    if (!msg.isNullOrEmpty()) {
                        ToastUtils.showLongToast(result.msg)
                    }
                    return null
                }
            }

            // 用户余额不足
            statusCode == 4036 -> {
                // 4036 and 4038 show a long toast with a non-empty message and return null,
                // regardless of the page source.
                Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("use(r c)oin* no+t e,nou-gh"))
                val msg = result.msg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.showLongToast(result.msg)
                }
                return null
            }

            // 主播不存在
            statusCode == 4038 -> {
                Logger.info(AppHelper.removeMarkers("con(nec)tBe*for+e"), AppHelper.removeMarkers("no (anc)hor"))
                val msg = result.msg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.showLongToast(result.msg)
                }
                return null
            }

            // 其他错误
            else -> {
                // Any other status shows a short toast, not a long one, and only when the message
                // is non-empty.
                if (!TextUtils.isEmpty(result.msg)) {
                    ToastUtils.showShortToast(result.msg)
                }
                return null
            }
        }
    } catch (e: Exception) {
        // Builds a failure record in the same event as the success report, filled through the
        // CallTextHelper, LogFormatter and chat LogUtil helpers with fixed values and the
        // exception message.
        e.printStackTrace()
        // 上报 API 异常
        val eventName = "che(ck_)sta*rt_+cal,l_b-ala.nce"
        val record = EventRecord(AppHelper.removeMarkers(eventName))
        record.putParam(AppHelper.removeMarkers("cal(lty)pe"), mediaTypeName(mediaType))
        record.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), targetUid)
        val keyMsg = AppHelper.removeMarkers("sta(tus")
        val kv = CallTextHelper.storeAndReturn("-1", record, keyMsg, "msg")
        val exMsgKey = AppHelper.removeMarkers("Exc(ept)ion*:")
        record.putParam(kv, exMsgKey + e.message)
        val isIncomingKey = LogFormatter.formatKey("cha(t_i)d", record, trackingId, "is_(inc)omi*ng")
        val sucKey = app.chat.api.LogUtil.reportFlag(isIncoming, record, isIncomingKey, "suc")
        val rateKey = CallTextHelper.storeAndReturn("fal(se", record, sucKey, "rat(e")
        val statusKey = CallTextHelper.storeAndReturn("0", record, rateKey, "onl(ine)_st*atu+s")
        record.putParam(statusKey, AppHelper.removeMarkers("0"))
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
        val logTag = "con(nec)tBe*for+e"
        val sub = "fai(l"
        Logger.info(AppHelper.removeMarkers(logTag), AppHelper.removeMarkers(sub))
        return null
    }
}

/**
 * 发起系统呼叫
 *
 * @param targetUid   目标 UID
 * @param matchId 系统呼叫匹配 ID
 * @param resultHandler 回调：(success, errorMsg, callExtra, callData)
 */
suspend fun startSystemCall(
    targetUid: String,
    matchId: String,
    resultHandler: suspend (Boolean, String, CallExtraInfo?, CallData?) -> Unit
) {
    val helper = "Net(Cal)lHe*lpe+r"
    // Writes the match id to the debug log before any state check.
    DebugLog.log("sta(rt )sys*tem+ ca,ll -mat.chI/d:", StringBuilder(), matchId, AppHelper.removeMarkers(helper))

    val scene = EventScene.SYSTEM_CALL
    val page = PageSource.SYS_CALL
    val type = PageRecord.VIDEO
    val startTimeMillis = System.currentTimeMillis()
    // A fresh tag is built from the current time and the target, the same way startCall builds
    // one.
    val callTag = makeCallId(startTimeMillis, targetUid)
    val callBackData = Callback2(callTag)

    val eventName = "net(_ca)ll_*sta+rt"
    val record = EventRecord(AppHelper.removeMarkers(eventName))
    record.putParam(LogFormatter.formatKey("tar(get)_ui*d", record, targetUid, "pay(_sc)ene"), "$scene")
    record.putParam(AppHelper.removeMarkers("cal(l_s)cen*e"), page.value)
    record.putParam(AppHelper.removeMarkers("cal(lty)pe"), mediaTypeName(type))
    record.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callTag)
    record.putParam(AppHelper.removeMarkers("cal(l_m)atc*h_i+d"), matchId)
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)

    // An open CallActivity rejects the system call before the busy flag is checked. A "4-9" end
    // event is logged, and the busy flag is never set on this path.
    val activity = ActivityTracker.findActivity(CallActivity::class.java)
    if (activity != null) {
        val eventFunnel = "cal(l_f)unn*el"
        val funnelRecord = EventRecord(AppHelper.removeMarkers(eventFunnel))
        val code = "14"
        val ext = AppHelper.removeMarkers("ext(0")
        TextHelpers.putPair(code, funnelRecord, ext, "cal(l_t)ag_*id", callTag)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(funnelRecord, false, 3)
        logCallEnd(AppHelper.removeMarkers(""), targetUid, scene, page, AppHelper.removeMarkers("4-9"), callBackData)
        resultHandler(false, AppHelper.removeMarkers("has(_ca)ll_*pag+e"), null, null)
        return
    }

    // A call already in progress rejects the system call without an end event, and the busy flag
    // is left as it is.
    if (CallStateTracker.getInstance().avChatActive.get()) {
        val tag2 = "Net(Cal)lHe*lpe+r"
        val msg2 = "has( in) ca*ll"
        Logger.error(AppHelper.removeMarkers(tag2), AppHelper.removeMarkers(msg2))
        resultHandler(false, AppHelper.removeMarkers("in_(cal)l"), null, null)
        return
    }

    // The flag is set only after both checks pass. Every failure below must clear it with this
    // same tag.
    setCallActive(callTag, true)
    val uid = targetUid
    // The request is always outgoing video with the SYS_CALL source and the match id passed as
    // unused00. Status results that return data, such as 4130 or 4033, reach the success path
    // here.
    val data = requestCallData(
        type,
        uid,
        false,
        AppHelper.removeMarkers(""),
        callBackData,
        page,
        unused00 = matchId
    )

    // A null result ends the attempt with a "4-3" end event, clears the busy flag and logs the
    // match id and tag. The handler then gets false.
    if (data == null) {
        logCallEnd(null, targetUid, scene, page, AppHelper.removeMarkers("4-3"), callBackData)
        val callTagForFail = callBackData.callTag
        setCallActive(callTagForFail, false)
        val log = "Net(Cal)lHe*lpe+r"
        val appended = TextBuilders.appendLabeled(
            "cal(l d)ata* nu+ll,,mat-chI.d:",
            StringBuilder(),
            matchId,
            ",ca(llT)agI*d:",
            callTagForFail
        )
        Logger.error(AppHelper.removeMarkers(log), appended)
        resultHandler(false, AppHelper.removeMarkers("cal(l_n)ull"), null, null)
        return
    }

    val eventCall = "cal(l_v)ide*o_c+all"
    val callRecord = EventRecord(AppHelper.removeMarkers(eventCall))
    callRecord.putParam(AppHelper.removeMarkers("fro(m"), scene.name)
    callRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callBackData.callTag)
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(callRecord, false, 3)

    // Unlike dispatchCall, this path skips the isAllow2Call and online checks and does not open a
    // call page. The data is passed on to the handler instead.
    val transfer = data.transfer
    if (transfer != null) {
        transfer.callerId = UserManager.uid
    }
    CallStateTracker.getInstance().avChatTag = uid

    // idleStartTime is fixed to false here, and the remaining fields match the dispatchCall
    // layout.
    val info = CallExtraInfo(
        type,
        page,
        null,
        data.oppositeToken,
        data.priority,
        data.transfer,
        callBackData.callTag,
        null,
        false,
        false,
        data.speciePerMin,
        data.callRebateMinute,
        null,
        null,
        false
    )

    val eventStart = "net(_ca)ll_*sta+rt_,suc"
    val startRecord = EventRecord(AppHelper.removeMarkers(eventStart))
    startRecord.putParam(AppHelper.removeMarkers("cha(t_i)d"), data.channelId)
    startRecord.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), uid)
    startRecord.putParam(AppHelper.removeMarkers("pay(_sc)ene"), "$scene")
    startRecord.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callBackData.callTag)
    startRecord.putParam(AppHelper.removeMarkers("cal(l_m)in_*pri+ce"), info.speciePerMin?.toString())
    startRecord.putParam(AppHelper.removeMarkers("cal(l_s)ub_*typ+e"), CallReporter.callSubType(info))
    startRecord.putParam(AppHelper.removeMarkers("cal(l_s)cen*e"), "$page")
    startRecord.putParam(AppHelper.removeMarkers("cal(l_m)atc*h_i+d"), matchId)
    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(startRecord, false, 3)

    // The busy flag stays set on success. Clearing it is left to whatever handles the returned
    // info and data.
    resultHandler(true, AppHelper.removeMarkers(""), info, data)
}
