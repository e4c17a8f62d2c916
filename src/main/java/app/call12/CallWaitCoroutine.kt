/*
 * Decides whether an incoming call may go on to its call screen. Checks run in order: missing
 * data, agent mismatch on a transfer, blocked flag, launch blocked by overlay permission, stale
 * server time and login. Each rejection logs its own funnel key (3, 3-2, 4, 3-1, 5, 6) through
 * CallManager and returns false. Passing every check returns true.
 */
package app.call12

import analytics.SessionHelper
import app.audio2.Logger
import app.coroutine.intrinsics.CommonUtils
import app.session2.SessionManager
import app.user.UserManager
import com.alnera.video.vibe.lib_commons.model.CallData
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import kotlinx.coroutines.delay

/**
 * age is sent as the chat id of every event, and call1 is the start time compared with
 * data.servTime.
 */
suspend fun callWait(data: CallData?, age: String, callScene: CallExtraInfo, call1: Long): Boolean {

    if (data == null) {
        CallManager.logCallEvent(
            "3",
            age,
            flagName = callScene?.callTagId ?: "",
            updateCallActivityState = true
        )
        return false
    }

    val transfer = data.transfer
    if (transfer != null) {
        // Only transfers with an agent are checked. When callScene has no transfer, agentId is
        // compared with null.
        if (transfer.isAgentExist()) {
            val agentId = transfer.agentId
            val extraTransfer = callScene.transfer
            if (agentId != extraTransfer?.agentId) {
                CallManager.logCallEvent(
                    "3-2",
                    age,
                    flagName = callScene.callTagId ?: "",
                    updateCallActivityState = true
                )
                return false
            }
        }
        // Stores callScene's transfer, not the one from data, and only when the user is not an
        // interviewee.
        if (!CommonUtils.isInterviewee()) {
            callScene.transfer?.let {
                SessionHelper.currentTransfer = it
            }
        }
    }

    if (data.isBlocked) {
        CallManager.logCallEvent(
            "4",
            age,
            flagName = callScene?.callTagId ?: "",
            updateCallActivityState = true
        )
        return false
    }

    var startTime = call1
    var waitMs = 0L
    val stepMs = 300L
    val maxWaitMs = 40 * 1000L

    // Polls every 300 ms while the call screen cannot be shown. waitMs reaches 40200 on the 134th
    // poll, the first value not under 40000, and then the call is rejected with key 3-1 and a
    // launch-recovery check.
    while (CallManager.canDrawOverlays()) {
        delay(stepMs)
        waitMs += stepMs
        if (waitMs < maxWaitMs) {
            continue
        }

        CallManager.logCallEvent(
            "3-1",
            age,
            flagName = callScene?.callTagId ?: "",
            updateCallActivityState = false
        )
        CallManager.checkCallStatus(
            "call_wait2launch",
            callScene?.callTagId ?: "",
            true
        )
        return false
    }

    // Measured from call1, not from when polling ended, so overlay waiting does not count. For
    // example, servTime 1000 and call1 950 gives 50, which is over 40 and rejected. toInt keeps
    // only the low 32 bits, so a huge difference can wrap to a negative value and pass.
    val recordTime = data.servTime - startTime
    callScene.callScene
    if (recordTime.toInt() > 40) {
        Logger.info(
            "AgoraMsg", "time out call.(serverTime = " +
                    "${data.servTime}" +
                    ", time = " +
                    "$startTime"
                    + ")"
        )
        val eventKey = "5"
        CallManager.reportCallEvent(
            eventKey,
            age,
            callScene.callTagId ?: "",
            updateCallActivityState = true
        )
        return false
    }

    // Requests login with reason call_not_login as well as rejecting the call.
    if (!UserManager.isLoggedIn()) {
        val eventKey = "6"
        CallManager.reportCallEvent(
            eventKey,
            age,
            callScene.callTagId ?: "",
            updateCallActivityState = true
        )
        SessionManager.requestLogin("call_not_login")
        return false
    }

    return true
}
