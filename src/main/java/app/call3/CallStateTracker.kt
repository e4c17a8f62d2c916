/*
 * Tracks whether an av chat or a private room call is active, using atomic flags on one lazily
 * created instance that every companion accessor and both holder objects return. setAvChatState
 * and setPrivateState store the new flag on each call, but log, send an analytics event and call
 * AppState.notifyChanged only when the value changes. Turning a state off also resets its tag, and
 * resolveState picks the tag of the active call, preferring av chat. The alias properties and
 * methods all read the same two flags.
 */
package app.call3

import app.report.EventReporter
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.config8.RemoteSettings
import app.debug.DebugLog
import app.log3.FlagDefaults
import logupload.StringAppenders
import app.storage.AppUtils
import app.text.StringDecoder.AppHelper
import java.util.concurrent.atomic.AtomicBoolean

class CallStateTracker {
    /**
     * Written by setAvChatState, but inCall, state and isFront return this same object, so a
     * caller setting it through them changes the state without the logging and event in
     * setAvChatState.
     */
    val avChatActive = AtomicBoolean(false)
    val privateActive = AtomicBoolean(false)
    val pendingFlag = AtomicBoolean(false)
    val extraFlag = AtomicBoolean(false)

    /** Cleared when a private room call fails to start (PrivateRoomViewModel.createRoom). */
    val match = AtomicBoolean(false)
    /**
     * Tag that resolveState returns while only the private call is active; setPrivateState resets
     * it on deactivation but never assigns a real tag, so callers set it directly.
     */
    var privateTag: String = AppHelper.removeMarkers("")
    /**
     * Tag that resolveState returns while the av chat is active; setAvChatState only resets it, so
     * callers assign it.
     */
    var avChatTag: String = AppHelper.removeMarkers("")

    /** The av chat flag, under the name some callers read it by. */
    val inCall: AtomicBoolean
        get() = avChatActive

    /** The av chat flag, under the name AnchorCallFragment's blur check reads it by. */
    val state: AtomicBoolean
        get() = avChatActive

    /** The av chat flag, under the name IncomingCallFragment's blur check reads it by. */
    val isFront: AtomicBoolean
        get() = avChatActive

    /** True while an av chat or a private room call is active. */
    val isBusy: Boolean
        get() = isAnyStateActive()

    /**
     * Reads only the private flag, unlike isPrivateStateActive, which also checks the current
     * activity name.
     */
    val isPrivateCall: Boolean
        get() = privateActive.get()

    /**
     * isInCall, isCalling, isCallActive and isBusy all give the same OR of the two flags.
     */
    fun isInCall(): Boolean = isAnyStateActive()

    fun isCalling(): Boolean = isAnyStateActive()

    fun isCallActive(): Boolean = isAnyStateActive()

    init {
        // 触发解码器与 RemoteSettings 伴生对象的初始化
        AppHelper.removeMarkers("")
        RemoteSettings.Companion
    }

    /**
     * True only when the private flag is set and ActivityTracker.isActivityName accepts
     * AppState.activityName; either condition alone gives false.
     */
    fun isPrivateStateActive(): Boolean {
        return privateActive.get() && ActivityTracker.isActivityName(AppState.activityName)
    }

    fun isAnyStateActive(): Boolean {
        return avChatActive.get() || privateActive.get()
    }

    /**
     * tag is what gets logged and written into the event JSON; scene, or a fallback when it is
     * null, becomes the first argument of logActionPrivateRoom.
     */
    fun setPrivateState(tag: String, scene: String?, active: Boolean) {
        val current = privateActive.get()
        // A call with the current value skips the log, the event and notifyChanged, so repeated
        // true calls report nothing.
        if (current != active) {
            val logTag = AppHelper.removeMarkers("Cal(lPr)ofi*le")
            val builder = StringBuilder()
            StringAppenders.appendStateChange(
                "upd(ate) pr*iva+te ,sta-te .old/Sta0te:",
                builder,
                current,
                ",ne(wSt)ate*:",
                active
            )
            DebugLog.appendAndLog(",sc(ene)s:", builder, tag, logTag)
            val sceneValue = scene ?: AppHelper.removeMarkers("")
            val action = AppHelper.removeMarkers("sta(te_)upd*ate")
            val extJson = AppUtils.buildJsonString {
                it.addProperty(AppHelper.removeMarkers("sce(ne"), tag)
                it.addProperty(AppHelper.removeMarkers("old(_st)ate"), current)
                it.addProperty(AppHelper.removeMarkers("new(_st)ate"), active)
            }
            EventTracker.logActionPrivateRoom(
                sceneValue,
                action,
                AppHelper.removeMarkers(""),
                AppHelper.removeMarkers(""),
                AppHelper.removeMarkers(""),
                extJson,
                AppHelper.removeMarkers("")
            )
            // Runs before the flag is stored below, so a listener that reads privateActive
            // synchronously at this point still sees the old value.
            AppState.notifyChanged()
        }
        privateActive.set(active)

        if(!active){
            privateTag = AppHelper.removeMarkers("")
        } else {
            // 读取当前时间，结果未使用
            System.currentTimeMillis()
        }
    }

    /**
     * Same change-only reporting as setPrivateState, but through Logger and an EventRecord sent
     * with EventReporter; tag and scene go under two separate record keys.
     */
    fun setAvChatState(tag: String, scene: String, active: Boolean) {
        val current = avChatActive.get()
        if (current != active) {
            val logTag = AppHelper.removeMarkers("Cal(lPr)ofi*le")
            val builder = StringBuilder()
            StringAppenders.appendStateChange(
                "upd(ate)AVC*hat+Sta,tus- is.AvC/hat0tin1g:",
                builder,
                current,
                " to( ",
                active
            )
            Logger.info(
                logTag,
                builder
                    .append(AppHelper.removeMarkers(", s(cen)es:"))
                    .append(tag)
                    .toString()
            )

            val record = EventRecord(AppHelper.removeMarkers("cal(l_i)s_a*vch+att,ing"))
            // The key for the new state text is returned by FlagDefaults.appendFlag, given the old
            // value, the record and two key strings.
            record.put(
                FlagDefaults.appendFlag(
                    current,
                    record,
                    AppHelper.removeMarkers("isA(VCh)att*ing+1"),
                    "isA(VCh)att*ing+2"
                ),
                active.toString()
            )
            record.put(AppHelper.removeMarkers("sce(ne"), tag)
            record.put(AppHelper.removeMarkers("cal(l_t)ag_*id"), scene)
            EventReporter.report(record, false, 3)
            AppState.notifyChanged()
        }
        avChatActive.set(active)

        if(!active){
            avChatTag = AppHelper.removeMarkers("")
        } else {
            // 读取当前时间，结果未使用
            System.currentTimeMillis()
        }
    }

    companion object {

        /**
         * lazy uses its default synchronized mode, so concurrent first calls still build a single
         * tracker; created is null on that first run, so the check always builds it once.
         */
        private val instanceLazy: Lazy<CallStateTracker> = lazy {
            if (created == null) {
                created = CallStateTracker()
            }
            created!!
        }

        private var created: CallStateTracker? = null

        /** The one tracker of the process, under the accessor names the callers use. */
        @get:JvmName("instanceValue")
        val instance: CallStateTracker
            get() = instanceLazy.value

        /**
         * Evaluated when the companion initializes, so the tracker is built at that point rather
         * than on first use; it is declared after created, so created's null initializer has
         * already run and cannot overwrite the value the lazy block assigns.
         */
        @JvmField
        val INSTANCE: CallStateTracker = instanceLazy.value

        @JvmField
        val instanceHolder = InstanceHolder

        @JvmStatic
        fun getInstance(): CallStateTracker = instanceLazy.value

        @JvmStatic
        fun instance(): CallStateTracker = instanceLazy.value

        @JvmStatic
        fun obtainInstance(): CallStateTracker = instanceLazy.value

        @JvmStatic
        fun get(): CallStateTracker = instanceLazy.value

        /**
         * Example: both calls active returns avChatTag, only private returns privateTag, neither
         * returns state unchanged; the two flags are read separately, so a change between the
         * reads can mix states.
         */
        fun resolveState(state: String): String {
            val tracker = InstanceHolder.getInstance()
            val avChatting = tracker.avChatActive.get()
            val isPrivate = tracker.privateActive.get()
            return when {
                avChatting -> tracker.avChatTag
                isPrivate -> tracker.privateTag
                else -> state
            }
        }

    }

    /**
     * Both holder objects return the same lazy instance as the companion accessors.
     */
    object InstanceHolder {
        fun getInstance(): CallStateTracker = instanceLazy.value
    }

    object Holder {
        @JvmStatic
        fun get(): CallStateTracker = instanceLazy.value
    }
}
