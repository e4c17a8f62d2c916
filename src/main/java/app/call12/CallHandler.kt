/*
 * Reacts to the start and end of incoming call invites. onCallStarted logs the invite and builds
 * an analytics record. It rejects the invite, dispatching that record with an error entry, when a
 * system call is not allowed, when a private call with another user is active, or when the
 * tracker's extra flag is set. Otherwise it sets SessionHelper.currentUser and launches
 * incomingCall as a job stored in CallManager.pendingCalls under the channel id. onCallEnded posts
 * a sticky cancel event and cancels any job still stored for that channel, so an end that arrives
 * early stops the pending answer.
 */
package app.call12

import app.analytics2.EventRecord
import app.audio2.Logger
import app.call.activity.CallActivity.CallLauncher
import app.call.loadCallUser
import app.call.requestCallData
import app.call2.CallOperationEvent
import app.call3.CallStateTracker
import app.call4.CallTextHelper
import app.call5.CallListener
import app.config8.CallEventType
import app.config8.PageSource
import app.eventbus.EventBus
import app.offline.resource.ListFormatter
import analytics.SessionHelper
import callstate.Callback2
import com.alnera.video.vibe.DatingApplication
import app.text.AppHelper
import app.upload3.CancelMatchReporter
import app.upload3.SystemCallManager
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.RoomInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallHandler : CallListener() {
    /**
     * In the shown code the event record is dispatched only on the three rejection paths; the
     * missing-parameter exit and the success path never dispatch it.
     */
    override fun onCallStarted(
        callUser: CallUser?, channelInfo: RoomInfo?,
        callInfo: CallExtraInfo,
        maxInviteNum: Long?
    ) {
        Logger.info(
            AppHelper.removeMarkers("Ago(raM)sg"),
            AppHelper.removeMarkers("dq-(cal)l i*nco+min,g c-all. ch/ann0elI1d -2> ") + channelInfo?.channelId
                    + AppHelper.removeMarkers("  t(arg)etU*id +-> ") + callUser?.uid
        )
        Logger.debug(
            AppHelper.removeMarkers("dq-(cal)l"),
            AppHelper.removeMarkers("spe(cie)Per*Min+=") + callInfo.speciePerMin
        )

        // The channel id and call tag fall back to empty strings, so this log call always gets
        // non-null values.
        CallManager.logCallEvent(
            AppHelper.removeMarkers("-1"),
            channelInfo?.channelId.orEmpty(),
            callInfo.callTagId ?: AppHelper.removeMarkers(""),
            false
        )
        if (callInfo.callScene == PageSource.SYS_CALL) {
            Logger.info(
                AppHelper.removeMarkers("Nim(Ent)ran*ce"),
                AppHelper.removeMarkers("sys(tem) ca*ll +cal,lMa-tch.Id:") + callInfo.matchId + AppHelper.removeMarkers(
                    ",ch(ann)el:"
                ) + channelInfo?.channelId
            )

        }
        EventRecord(AppHelper.removeMarkers("act(ion)_ca*ll")).apply {
            var flag = true
            if (callInfo.callScene == PageSource.SYS_CALL) {
                // The second element of the returned pair tells whether the system call is
                // allowed; the whole pair is handed to CancelMatchReporter when it is not.
                val legalResult = SystemCallManager.getCallStatus()
                if (!legalResult.second) {
                    // The report runs on its own IO coroutine, so the rejection below does not
                    // wait for it.
                    CoroutineScope(Dispatchers.IO).launch(block = CancelMatchReporter(callInfo, legalResult, null) as suspend CoroutineScope.() -> Unit)
                    flag = false
                }
            }
            // The check result is logged on a fresh StringBuilder whether it passed or failed.
            CallTextHelper.appendFlagAndLog(
                "che(ckL)ega*l ",
                StringBuilder(),
                flag,
                AppHelper.removeMarkers("Sys(tem)Cal*lHe+lpe,r")
            )
            if (!flag) {
                // Each nested helper receives this record and key strings; the outermost helper's
                // return value is the key under which matchId is stored.
                this.putParam(
                    ListFormatter.LogUtil.putCallTagAndGet(
                        callInfo,
                        this,
                        CallTextHelper.storeAndReturn(
                            "sys(tem)_ca*ll_+not,_al-low",
                            this,
                            AppHelper.removeMarkers("err(or"),
                            "cal(l_t)ag_*id"
                        ),
                        "cal(l_m)atc*h_i+d"
                    ), callInfo.matchId
                )
                this.dispatch()
                return
            }
            // A private call that is already active rejects invites from anyone except
            // privateTag's user, whose invites continue below.
            if (CallStateTracker.instance.privateActive.get()
                && CallStateTracker.instance.privateTag != callUser?.uid
            ) {
                this.putParam(
                    CallTextHelper.storeAndReturn(
                        "pri(vat)e_c*all+_ot,her",
                        this,
                        AppHelper.removeMarkers("err(or"),
                        "cal(l_t)ag_*id"
                    ), callInfo.callTagId
                )
                this.dispatch()
                return
            }
            // When extraFlag is set, every invite is rejected, whoever the caller is.
            if (CallStateTracker.instance.extraFlag.get()) {
                this.putParam(
                    CallTextHelper.storeAndReturn(
                        "pri(vat)e_c*all",
                        this,
                        AppHelper.removeMarkers("err(or"),
                        "cal(l_t)ag_*id"
                    ), callInfo.callTagId
                )
                this.dispatch()
                return
            }
            val channelId = channelInfo?.channelId ?: AppHelper.removeMarkers("")
            // maxInviteNum, or 0 when it is null, is what incomingCall receives as its inviteTime
            // argument.
            val speciePerMin = maxInviteNum ?: 0L
            val targetUserId = callUser?.uid
            // Exits after a log line only, leaving the record undispatched and no job registered,
            // so onCallEnded has nothing to cancel.
            if (targetUserId.isNullOrEmpty() || channelId.isEmpty()) {
                Logger.info(
                    AppHelper.removeMarkers("Nim(Ent)ran*ce"),
                    AppHelper.removeMarkers("par(am )err*or +cal,lEx-tra.Inf/o=") + callInfo + AppHelper.removeMarkers(
                        ",ta(rge)tUi*d="
                    ) + targetUserId + AppHelper.removeMarkers(",ch(ann)elI*d=") + channelId
                )
                return
            }
            SessionHelper.currentUser = callUser
            // GlobalScope keeps the job alive after this listener method returns; only the cancel
            // in onCallEnded or completion ends it.
            val call = GlobalScope.launch(Dispatchers.Main) {
                incomingCall(targetUserId, channelId, speciePerMin, callInfo, callUser)
            }
            // Registered so onCallEnded can cancel it by channel id; the completion handler
            // removes the entry whether the job finishes, fails or is cancelled.
            CallManager.pendingCalls[channelId] = call
            call.invokeOnCompletion {
                CallManager.pendingCalls.remove(channelId)
            }
        }
    }

    /**
     * Answers one incoming call invite sent at inviteTime (the invite message's time). The call
     * data is fetched with the roles swapped, this user being the callee; callWait then vets it
     * against inviteTime, and only when it passes is the call page opened as incoming on the main
     * thread. As SystemCallManager does for system calls, CallManager.recoverLaunchFailure watches
     * the launch in its own IO job. Without a call user the caller's profile is loaded.
     */
    private suspend fun incomingCall(
        targetUserId: String,
        channelId: String,
        inviteTime: Long,
        callInfo: CallExtraInfo,
        callUser: CallUser?
    ) {
        val callTag = callInfo.callTagId ?: AppHelper.removeMarkers("")
        val pageSource = callInfo.callScene ?: PageSource.Normal
        val data = requestCallData(callInfo.callType, targetUserId, true, channelId, Callback2(callTag), pageSource)
        // callWait runs before the null check, so it also sees a null result; either failure ends
        // the answer without opening the page.
        if (!callWait(data, channelId, callInfo, inviteTime) || data == null) {
            return
        }
        val user = callUser ?: loadCallUser(1, targetUserId)
        CoroutineScope(Dispatchers.IO).launch {
            CallManager.recoverLaunchFailure(callTag, channelId, pageSource)
        }
        withContext(Dispatchers.Main) {
            // The application instance is the context, true opens the page as incoming, and the
            // IncomingCall scene code tags the launch.
            CallLauncher.startCall(
                DatingApplication.instance,
                true,
                user,
                EventScene.IncomingCall.sceneCode,
                data,
                callInfo
            )
        }
    }

    /**
     * Handles the end of an invite; if either the user or the channel info is null, it only logs,
     * so no cancel event is posted and no job is cancelled.
     */
    override fun onCallEnded(
        callUser: CallUser?, channelInfo: RoomInfo?,
        callInfo: CallExtraInfo, reason: String?
    ) {
        Logger.info(
            AppHelper.removeMarkers("Nim(Ent)ran*ce"),
            AppHelper.removeMarkers("inc(omi)ng *can+cel, ch-ann.elI/d:") + channelInfo?.channelId
                    + AppHelper.removeMarkers("  t(arg)etU*id:") + callUser?.uid
                    + AppHelper.removeMarkers(" re(aso)n:") + reason
        )
        if (callUser == null || channelInfo == null) {
            return
        }
        // Only calls from the CallBack scene record a timeout event, carrying the channel id, the
        // target uid and the call tag.
        if (callInfo.callScene == PageSource.CallBack) {
            EventRecord(AppHelper.removeMarkers("cal(l_b)ack*_ti+me_,out")).apply {
                this.putParam(
                    AppHelper.removeMarkers("cha(t_i)d"),
                    channelInfo.channelId
                )
                this.putParam(
                    AppHelper.removeMarkers("tar(get)_ui*d"),
                    callUser.uid
                )
                this.putParam(AppHelper.removeMarkers("cal(l_t)ag_*id"), callInfo.callTagId)
                this.dispatch()
            }
        }

        // The cancel event carries the scene's value, which is Normal's value when the scene is
        // null.
        EventBus.postSticky(
            CallOperationEvent(
                CallEventType.Cancel, callUser.uid,
                channelInfo.channelId, reason, (callInfo.callScene ?: PageSource.Normal).value
            )
        )

        val channelId = channelInfo.channelId
        // Cancelling the job started in onCallStarted makes incomingCall stop at its next
        // suspension point, so the call page does not open for an invite that has already ended.
        if (channelId != null && CallManager.pendingCalls.containsKey(channelId)) {
            CallManager.pendingCalls[channelId]?.cancel()
            CallManager.pendingCalls.remove(channelId)
        }
    }
}
