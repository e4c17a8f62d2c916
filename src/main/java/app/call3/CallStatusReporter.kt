package app.call3

import app.api3.CallApi
import app.audio2.Logger
import app.call.mediaTypeName
import app.config8.CallSessionEvent
import app.config8.CallSessionInfo
import app.config8.PageRecord
import app.config8.PageSource
import app.logging.ServiceFactory
import app.text.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The call status helper (log tag "CallStatusHelper", as in [CallEventReporter]): it keeps the
 * time each channel's call was joined and reports calls that ended without being answered.
 *
 * Worked out from its callers: CallViewModel2 reads [joinTimes] by channel id (seconds; -1 when
 * none) to work out the call's duration, and calls [report] with a [Status] when a call ends
 * before it is connected (cancelled, rejected, off or missed); CallEventReporter removes the
 * channel's join time when it reports the session's end, so the map is the one it named
 * BillingManager.sessionIds. The parameters of [report] are those of CallApi.reportNotAnswered,
 * in its order. CallTimerRunnable stores the join time when the call connects (it named the map
 * startTimes) and reports the session's stages through [reportStage], [reportHeartbeat] and
 * [reportCalling], which run [CallEventReporter] as CallViewModel2 runs it for the end.
 */
object CallStatusReporter {

    /**
     * Join time of each channel's call in seconds, keyed by channel id.
     */
    @JvmField
    val joinTimes: MutableMap<String, Long> = ConcurrentHashMap()

    /**
     * How a call that was never connected ended; sent as the report's action, lower-cased as
     * [CallEventReporter] sends its session event. Nothing fixes their order: they stand in order
     * of first use in CallViewModel2.
     */
    enum class Status {
        Cancel,
        Reject,
        Off,
        Missed
    }

    /**
     * Reports an unanswered call through CallApi.reportNotAnswered on the IO dispatcher; the
     * caller does not wait for it and a failed report is only logged.
     */
    @JvmStatic
    fun report(
        status: Status,
        waitSecs: Int,
        channelId: String?,
        reason: CallSessionInfo,
        answered: Boolean,
        targetUid: String?,
        mediaType: PageRecord?,
        scene: PageSource?,
        isLive: Boolean = false,
        matchId: String? = null
    ) {
        val action = status.name.lowercase(Locale.getDefault())
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val api = ServiceFactory.getService(CallApi::class.java, true, true)
                val response = api.reportNotAnswered(
                    action, waitSecs, channelId, reason.errorCode, if (answered) 1 else 0, targetUid,
                    mediaTypeName(mediaType), scene?.value, isLive, matchId
                )
                if (!response.isSuccess) {
                    Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("rep(ort) re*que+st ,fai-l ") + action)
                }
            } catch (e: Exception) {
                Logger.info(AppHelper.removeMarkers("Cal(lSt)atu*sHe+lpe,r"), AppHelper.removeMarkers("rep(ort) re*que+st ,fai-l ") + e)
            }
        }
    }

    /**
     * Reports that the channel's call session reached [stage], [secs] seconds into the call; the
     * server gets the channel's stored join time as the session's begin and now as its end.
     */
    @JvmStatic
    fun reportStage(channelId: String, stage: CallSessionEvent, secs: Int, targetUid: String?, tagId: String) {
        val now = System.currentTimeMillis() / 1000
        GlobalScope.launch(
            block = CallEventReporter(
                stage, null, channelId, secs, now, targetUid, AppHelper.removeMarkers(""), tagId, null
            ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
        )
    }

    /** Reports that the connected call on the channel is still going after [secs] seconds. */
    @JvmStatic
    fun reportHeartbeat(secs: Int, channelId: String, targetUid: String, tagId: String) {
        reportStage(channelId, CallSessionEvent.Heartbeat, secs, targetUid, tagId)
    }

    /** Reports that the call on the channel is ringing, before it connects. */
    @JvmStatic
    fun reportCalling(channelId: String, targetUid: String?, tagId: String) {
        reportStage(channelId, CallSessionEvent.Calling, 0, targetUid, tagId)
    }
}
