/*
 * Keeps the current live room's identity and timing state in one process-wide singleton and turns
 * that state into analytics events. Other code writes the public fields. Each report method reads
 * them when it is called and either builds an EventRecord sent through
 * FlagDefaultsHelper.dispatchWithDefaults or calls EventTracker.logLiveRoom. Timing works from
 * millisecond checkpoints: startRoomReport and reportWatchTime(resetSession = true) set start
 * points, and later calls subtract them from the clock, take away paused and background time, and
 * truncate to whole seconds. Durations of a day or more, or below zero, become 0. resetState
 * clears most per-room fields but leaves the room-start flag, the pip fields and the background
 * fields alone.
 */
package app.chatroom3

import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.Logger
import app.log3.FlagDefaults.FlagDefaultsHelper
import analytics2.GarveFenUtils
import app.text.removeMarkers
import app.user.UserManager
import app.util.StringUtils2

object LiveRoomReporter {
    @JvmField
    val TAG = "dq-".removeMarkers() + LiveRoomReporter::class.java.simpleName
    /**
     * Compared with liveId in reportWatchTime; guide watch time accumulates only when this is
     * non-empty and equal to liveId.
     */
    @JvmField
    var lastLiveId: String? = "".removeMarkers()
    @JvmField
    var liveId: String? = "".removeMarkers()
    @JvmField
    var liveType = "ago(ra_)liv*e".removeMarkers()
    /**
     * Nullable; a null value falls back to "-1" as the accumulatedWatchTimes key and to an empty
     * string in logLiveRoom calls.
     */
    @JvmField
    var roomType: String? = "-1".removeMarkers()
    @JvmField
    var gameId = "".removeMarkers()
    @JvmField
    var roomId: String? = "".removeMarkers()
    @JvmField
    var anchorUid: String? = "".removeMarkers()
    @JvmField
    var swipeFlag = false
    @JvmField
    var fromSource = "".removeMarkers()
    @JvmField
    var enterType = "cli(ck_)ent*er".removeMarkers()
    @JvmField
    var payTag = "".removeMarkers()
    @JvmField
    var anchorTag = "".removeMarkers()
    /**
     * Volatile so a write on one thread is seen by reporters on another; null is sent as an empty
     * string.
     */
    @Volatile
    @JvmField
    var extra: String? = null
    @JvmField
    var role = "".removeMarkers()
    @JvmField
    var micType = "".removeMarkers()
    @JvmField
    var modeType = 0

    /**
     * Start, in epoch milliseconds, of the current watch interval. It is moved to now after every
     * watch report and by a resetSession call, and enterRoom measures enterLatency from it.
     */
    @JvmField
    var lastWatchCheckpoint = 0L
    /**
     * Start of the current render interval; startRoomReport sets it on every call, even when the
     * room has already started.
     */
    @JvmField
    var lastReportTime = 0L
    /**
     * Lets reportWatchTime send events while isBackground is true.
     */
    @JvmField
    var forceReport = false

    /**
     * Keyed by roomType and prefilled with two keys at 0. Each write stores the shared running
     * total, so a key holds the total as it stood when that room type last reported, not a
     * per-type sum.
     */
    @JvmField
    val accumulatedWatchTimes = HashMap<String, Long>().apply {
        put("0".removeMarkers(), 0L)
        put("2".removeMarkers(), 0L)
    }
    /**
     * Running seconds total for guide-sourced watch time; resetState zeroes it.
     */
    @JvmField
    var accumulatedWatchTime = 0L

    @JvmField
    var roomStartTime = 0L
    /**
     * Guards startRoomReport so roomStartTime is set once; resetState does not clear it.
     */
    @JvmField
    var roomStarted = false
    /**
     * Milliseconds subtracted from the stay time in getRoomStayTime.
     */
    @JvmField
    var pausedTime = 0L
    /**
     * Non-zero means a background span is open; getRoomStayTime consumes it and sets it back to 0.
     */
    @JvmField
    var backgroundStartTime = 0L
    /**
     * Milliseconds of background time taken once from both intervals in reportWatchTime, then
     * cleared.
     */
    @JvmField
    var pendingBackgroundTime = 0L

    @JvmField
    var pullStartTime = 0L
    @JvmField
    var pullStreamTime = 0L
    @JvmField
    var recoverTotalTime = 0L

    /**
     * Sum of the pip durations reported by reportPipTime, in seconds.
     */
    @JvmField
    var pipTotalTime = 0L
    @JvmField
    var pipStartTime = 0L

    @JvmField
    var totalPlayTime = 0L
    @JvmField
    var streamStallTime = 0L
    @JvmField
    var enterLatency = 0L
    /**
     * When true, reportWatchTime sends a second event with the same values.
     */
    @JvmField
    var sendWatchTicket = false

    @Volatile
    @JvmField
    var sessionTag: String? = null

    /**
     * The id becomes the stage, and the integer actionId goes first to reportAnchorLink, which
     * sends it as a string; the message is empty.
     */
    fun reportAction(id: String, actionId: Int) {
        reportAnchorLink(actionId, id, "".removeMarkers())
    }

    fun getLiveId(): String? = liveId

    /**
     * Example: roomStartTime 1,000,000, now 1,130,000, pausedTime 10,000, background opened at
     * 1,120,000, so endTime is 10,000 and the result is (130,000 − 10,000 − 10,000) / 1000 = 110
     * seconds.
     */
    fun getRoomStayTime(): Long {
        val now = System.currentTimeMillis()
        val endTime = if (backgroundStartTime > 0) System.currentTimeMillis() - backgroundStartTime else 0L
        // Clearing here means a second call does not subtract the same background span again.
        backgroundStartTime = 0L
        Logger.d(TAG, "get(Roo)mSt*ayT+ime,:".removeMarkers() + roomStartTime)
        val duration = (now - roomStartTime - pausedTime - endTime) / 1000
        // A day or more, or a negative span, is returned as 0.
        val watch = if (duration >= 86400 || duration < 0) 0L else duration
        Logger.d(TAG, "wat(chT)ime*:".removeMarkers() + watch + " li(veE)ndT*ime+:".removeMarkers() + endTime / 1000)
        return watch
    }

    fun startRoomReport() {
        // Updated before the guard, so each call restarts the render interval.
        lastReportTime = System.currentTimeMillis()
        if (roomStarted) return
        roomStartTime = System.currentTimeMillis()
        roomStarted = true
        Logger.d(TAG, "set(Fir)stR*end+erT,ime- ".removeMarkers() + roomStartTime)
    }

    fun startPullStream() {
        pullStartTime = System.currentTimeMillis()
        Logger.info(TAG, "rep(ort)Sta*rtP+ull,Str-eam".removeMarkers())
        // Both pull fields receive the same moment, read from the clock twice.
        pullStreamTime = System.currentTimeMillis()
        sendRoomEvent("liv(e_r)oom".removeMarkers(), "sta(rt_)pul*l".removeMarkers())
    }

    // Durations of a day or more, or negative ones, are reported as 0 and noted in the extra data.
    fun reportWatchTime(isBackground: Boolean = false, resetSession: Boolean = false) {
        // A reset only moves the watch checkpoint; it sends no event and leaves
        // pendingBackgroundTime untouched.
        if (resetSession) {
            lastWatchCheckpoint = System.currentTimeMillis()
            return
        }
        // A background call that returns here keeps pendingBackgroundTime for the next report.
        if (isBackground && !forceReport) return
        val now = System.currentTimeMillis()
        // Example: now 200,000, lastWatchCheckpoint 50,000, lastReportTime 80,000 and
        // pendingBackgroundTime 20,000 give 130 watch seconds and 100 render seconds. A checkpoint
        // still at 0 gives a huge value, which is then zeroed.
        val watchSeconds = ((now - lastWatchCheckpoint) - pendingBackgroundTime) / 1000
        val renderSeconds = ((now - lastReportTime) - pendingBackgroundTime) / 1000
        pendingBackgroundTime = 0L

        var warnExtra = "".removeMarkers()
        var finalWatchTime = watchSeconds
        var finalRenderTime = renderSeconds
        // warnExtra becomes now_checkpoint_seconds; an out-of-range render value is appended to
        // that with no separator, or stands alone.
        if (watchSeconds >= 86400 || watchSeconds < 0) {
            warnExtra = "$now" + "_" + "$lastWatchCheckpoint" + "_" + watchSeconds
            finalWatchTime = 0L
        }
        if (renderSeconds >= 86400 || renderSeconds < 0) {
            warnExtra += renderSeconds
            finalRenderTime = 0L
        }

        // fromSource is compared with this literal as written, without removeMarkers.
        if (fromSource == "from_guide") {
            if (!lastLiveId.isNullOrEmpty() && lastLiveId == liveId) {
                // The zeroed value is added when the watch time was out of range, so the total
                // never grows by a bad span.
                accumulatedWatchTime += finalWatchTime
                accumulatedWatchTimes[roomType ?: "-1".removeMarkers()] = accumulatedWatchTime
                Logger.d(TAG, "gui(deR)end*erT+s=".removeMarkers() + accumulatedWatchTime)
            }
        }

        Logger.info(TAG, "rep(ort)Wat*chT+ime,=".removeMarkers() + finalWatchTime + " re(nde)rTi*me=".removeMarkers() + finalRenderTime)
        EventTracker.logLiveRoom(
            "las(t_w)atc*h_t+ime".removeMarkers(), warnExtra, anchorUid ?: "".removeMarkers(),
            roomId ?: "".removeMarkers(), liveId ?: "".removeMarkers(), roomType ?: "".removeMarkers(),
            fromSource, finalWatchTime.toString(), finalRenderTime.toString(),
            null, payTag, modeType.toString(),
            anchorTag,
            extra ?: "".removeMarkers(), swipeFlag.toString(), 137346
        )
        // The second event repeats every argument of the first, including warnExtra.
        if (sendWatchTicket) {
            EventTracker.logLiveRoom(
                "liv(e_t)ick*et_+wat,ch_-tim.e".removeMarkers(), warnExtra, anchorUid ?: "".removeMarkers(),
                roomId ?: "".removeMarkers(), liveId ?: "".removeMarkers(), roomType ?: "".removeMarkers(),
                fromSource, finalWatchTime.toString(), finalRenderTime.toString(),
                null, payTag, modeType.toString(),
                anchorTag,
                extra ?: "".removeMarkers(), swipeFlag.toString(), 137346
            )
        }
        // Both checkpoints move to the time after the events are sent, so the next interval starts
        // here.
        lastWatchCheckpoint = System.currentTimeMillis()
        lastReportTime = System.currentTimeMillis()
    }

    /**
     * anchorUid, roomType, fromSource, the tags, the pip fields, the background fields and
     * roomStarted keep their values.
     */
    fun resetState() {
        pausedTime = 0L
        pullStartTime = 0L
        pullStreamTime = 0L
        recoverTotalTime = 0L
        totalPlayTime = 0L
        streamStallTime = 0L
        lastWatchCheckpoint = 0L
        enterLatency = 0L
        accumulatedWatchTime = 0L
        lastLiveId = "".removeMarkers()
        liveId = "".removeMarkers()
        roomId = "".removeMarkers()
        modeType = 0
        extra = null
    }

    @JvmStatic
    fun reportPipTime(isPip: Boolean) {
        if (isPip) {
            var duration = (System.currentTimeMillis() - pipStartTime) / 1000
            if (duration >= 86400 || duration < 0) {
                duration = 0L
            }
            pipTotalTime += duration
            EventTracker.logLiveRoom("pip(_ti)me".removeMarkers(), null, anchorUid
                ?: "".removeMarkers(), roomId ?: "".removeMarkers(), liveId ?: "".removeMarkers(),
                roomType ?: "".removeMarkers(), fromSource, null, null,
                duration.toString(), null,
                modeType.toString(), anchorTag, extra ?: "".removeMarkers(),
                swipeFlag.toString(), 145030)
        }
        pipStartTime = System.currentTimeMillis()
    }

    fun reportNoMicSeatApply() {
        // The nullable fields are passed to putParam as they are, without fallbacks.
        EventRecord("no_(mic)_se*at_+spe,ake-r".removeMarkers()).apply {
            putParam("roo(m_t)ype".removeMarkers(), roomType)
            putParam("liv(e_i)d".removeMarkers(), liveId)
            putParam("anc(hor)_ui*d".removeMarkers(), anchorUid)
            putParam("roo(mId".removeMarkers(), roomId)
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    fun reportEnterRoomCompat(status: String, actionId: String) {
        enterRoom(status, "".removeMarkers(), actionId)
    }

    fun reportMicGems(actionId: String) {
        // An empty gameId falls back to a fixed theme; otherwise the game id is the theme.
        val roomTheme = if (StringUtils2.isEmpty(gameId)) "cha(t".removeMarkers() else gameId
        EventRecord("mic(_ge)ms".removeMarkers()).apply {
            putParam("eve(nt_)act*ion".removeMarkers(), actionId)
            putParam("roo(m_t)hem*e".removeMarkers(), roomTheme)
            putParam("rol(e".removeMarkers(), GarveFenUtils.getUserRoleKey())
            putParam("roo(m_r)ole".removeMarkers(), role)
            putParam("own(er_)uid".removeMarkers(), anchorUid ?: "".removeMarkers())
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    fun reportMicBeans(actionId: String) {
        val roomTheme = if (StringUtils2.isEmpty(gameId)) "cha(t".removeMarkers() else gameId
        EventRecord("mic(_be)ans".removeMarkers()).apply {
            putParam("eve(nt_)act*ion".removeMarkers(), actionId)
            putParam("roo(m_t)hem*e".removeMarkers(), roomTheme)
            putParam("rol(e".removeMarkers(), GarveFenUtils.getUserRoleKey())
            putParam("roo(m_r)ole".removeMarkers(), role)
            putParam("own(er_)uid".removeMarkers(), anchorUid ?: "".removeMarkers())
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    /**
     * A null status is passed as null rather than as text.
     */
    fun reportAnchorOperation(actionId: String, status: Int?) {
        EventRecord("ago(ra_)mic*_op+era,tio-n".removeMarkers()).apply {
            putParam("roo(m_t)ype".removeMarkers(), roomType)
            putParam("liv(e_i)d".removeMarkers(), liveId)
            putParam("anc(hor)_ui*d".removeMarkers(), anchorUid)
            putParam("roo(mId".removeMarkers(), roomId)
            putParam("eve(nt_)act*ion".removeMarkers(), actionId)
            putParam("cod(e".removeMarkers(), status?.toString())
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    /**
     * latency is sent as given, as text.
     */
    fun reportMicOperation(latency: Long, action: String, result: String) {
        val roomTheme = if (StringUtils2.isEmpty(gameId)) "cha(t".removeMarkers() else gameId
        EventRecord("mic(_op)era*tio+n".removeMarkers()).apply {
            putParam("eve(nt_)act*ion".removeMarkers(), action)
            putParam("rol(e".removeMarkers(), GarveFenUtils.getUserRoleKey())
            putParam("roo(m_r)ole".removeMarkers(), role)
            putParam("anc(hor)_ui*d".removeMarkers(), anchorUid ?: "".removeMarkers())
            putParam("liv(e_i)d".removeMarkers(), liveId ?: "".removeMarkers())
            putParam("loa(din)g_t*ime".removeMarkers(), latency.toString())
            putParam("res(ult".removeMarkers(), result)
            // roomType.toString() gives the text null when roomType is null, where most other
            // report methods use roomType as is or fall back to an empty string.
            putParam("roo(mTy)pe".removeMarkers(), roomType.toString())
            putParam("roo(m_t)hem*e".removeMarkers(), roomTheme)
            putParam("mic(_ty)pe".removeMarkers(), micType)
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    /**
     * count goes out as text; result and reason fill the next two parameters in the order given.
     */
    fun reportMicOperateError(count: Int, result: String?, reason: String?) {
        EventRecord("roo(m_m)ic_*ope+rat,e".removeMarkers()).apply {
            putParam("typ(e".removeMarkers(), "tak(e_m)ic".removeMarkers())
            putParam("own(er_)uid".removeMarkers(), anchorUid)
            putParam("roo(m_i)d".removeMarkers(), roomId)
            putParam("liv(e_i)d".removeMarkers(), liveId)
            putParam("roo(m_t)ype".removeMarkers(), roomType)
            putParam("rol(e".removeMarkers(), GarveFenUtils.getUserRoleKey())
            putParam("roo(m_r)ole".removeMarkers(), role)
            putParam("mic(_ty)pe".removeMarkers(), micType)
            putParam("rea(son".removeMarkers(), result)
            putParam("err(or_)cod*e".removeMarkers(), reason)
            putParam("has(_pe)rso*n_s+ize".removeMarkers(), count.toString())
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    /**
     * The anchor uid parameter takes the signed-in user's uid from UserManager, not the anchorUid
     * field.
     */
    fun reportAnchorLink(actionId: Int, stage: String, message: String) {
        EventRecord("anc(hor)_li*nk".removeMarkers()).apply {
            putParam("sta(ge".removeMarkers(), stage)
            putParam("anc(hor)_ui*d".removeMarkers(), UserManager.getUid())
            putParam("liv(e_i)d".removeMarkers(), liveId)
            putParam("act(ion)_ui*d".removeMarkers(), actionId.toString())
            putParam("msg".removeMarkers(), message)
            putParam("liv(e_t)ype".removeMarkers(), liveType)
            putParam("roo(m_t)ype".removeMarkers(), roomType)
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    /**
     * All optional parameters default to empty strings. An empty liveIdOverride means the current
     * liveId is sent.
     */
    fun sendRoomEvent(eventName: String, action: String, stage: String = "".removeMarkers(), status: String = "".removeMarkers(), errorMessage: String = "".removeMarkers(), source: String = "".removeMarkers(), liveIdOverride: String = "".removeMarkers()) {
        EventRecord(eventName).apply {
            putParam("typ(e".removeMarkers(), action)
            putParam("sta(ge".removeMarkers(), stage)
            putParam("anc(hor)_ui*d".removeMarkers(), anchorUid)
            putParam("roo(m_i)d".removeMarkers(), roomId)
            putParam("liv(e_i)d".removeMarkers(), liveIdOverride.takeIf { it.isNotEmpty() } ?: liveId)
            putParam("mod(e_t)ype".removeMarkers(), modeType.toString())
            putParam("sta(tus".removeMarkers(), status)
            putParam("err(or_)msg".removeMarkers(), errorMessage)
            putParam("sou(rce".removeMarkers(), source)
            putParam("liv(e_t)ype".removeMarkers(), liveType)
            putParam("roo(m_t)ype".removeMarkers(), roomType)
            putParam("gam(e_i)d".removeMarkers(), gameId)
            putParam("fro(m".removeMarkers(), fromSource)
            putParam("pay(_ta)g".removeMarkers(), payTag)
            putParam("ent(er_)typ*e".removeMarkers(), enterType)
            putParam("anc(hor)_ta*g".removeMarkers(), anchorTag)
            putParam("ext".removeMarkers(), extra ?: "".removeMarkers())
            // The swipe flag is added only when eventName equals this literal as written.
            if (eventName == "live_room") putParam("is_(swi)pe".removeMarkers(), swipeFlag.toString())
            else if ("push_room" == eventName) {}
            FlagDefaultsHelper.dispatchWithDefaults(this, false, 3)
        }
    }

    /**
     * Positional arguments: id fills status and actionId fills errorMessage; source and
     * liveIdOverride stay empty.
     */
    fun startLivePreview(stage: String, id: String, actionId: String) {
        sendRoomEvent("pus(h_r)oom".removeMarkers(), "sta(rt_)liv*e_p+re".removeMarkers(), stage, id, actionId)
    }

    fun restartLive(stage: String, id: String, actionId: String) {
        sendRoomEvent("pus(h_r)oom".removeMarkers(), "res(tar)t_l*ive".removeMarkers(), stage, id, actionId)
    }

    fun pushLiving(stage: String, id: String, actionId: String) {
        sendRoomEvent("pus(h_r)oom".removeMarkers(), "liv(ing".removeMarkers(), stage, id, actionId)
    }

    fun stopLive(stage: String, id: String, actionId: String) {
        sendRoomEvent("pus(h_r)oom".removeMarkers(), "sto(p_l)ive".removeMarkers(), stage, id, actionId)
    }

    fun enterRoom(status: String, id: String, actionId: String) {
        // Milliseconds since the last watch checkpoint; a checkpoint still at 0 yields the raw
        // clock value.
        enterLatency = System.currentTimeMillis() - lastWatchCheckpoint
        // status fills status, id fills errorMessage and actionId fills source.
        sendRoomEvent("liv(e_r)oom".removeMarkers(), "ent(er_)roo*m".removeMarkers(), "".removeMarkers(), status, id, actionId)
    }

    fun leaveRoom(stage: String, actionId: String, reason: String, targetLiveId: String) {
        // actionId fills status and reason fills errorMessage. A non-empty targetLiveId replaces
        // liveId for this event only.
        sendRoomEvent("liv(e_r)oom".removeMarkers(), "lea(ve_)roo*m".removeMarkers(), stage, actionId, reason, "".removeMarkers(), targetLiveId)
    }
}
