package app.call3

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.util.Log
import app.background.ActivityHook
import app.upload3.TimeSync
import core.CoreContext
import kotlinx.coroutines.delay

/**
 * App-wide state the call, live and chat screens share: whether the app is in front, whether a
 * 1:1 call or private room holds it, the server clock offset and a few one-shot flags.
 */
object AppState {

    /** Flag for [setState]: the last activity has left the foreground. */
    const val BACKGROUND = 1

    /** Flag for [setState]: the update dialog has been shown. */
    const val SHOWN_FLAG = 2

    private const val TAG = "AppState"

    /** Whether the app is in front of the user. */
    enum class Visibility {
        Front,
        Back;

        fun isVisible(): Boolean = this == Front
    }

    /** Gives the call/private-room tracker the live screens consult. */
    class Session {
        fun getTracker(): CallStateTracker = CallStateTracker.InstanceHolder.getInstance()
    }

    @JvmField
    val session = Session()

    @Volatile
    @JvmStatic
    var status: Visibility = Visibility.Back

    @JvmStatic
    val visibility: Visibility
        get() = status

    /** The [setState] flags set so far. */
    @Volatile
    @JvmStatic
    var stateFlags: Int = 0
        private set

    /** Counts [notifyChanged] calls, so a reader can tell whether the state moved since it last looked. */
    @Volatile
    @JvmStatic
    var changeCount: Long = 0
        private set

    @JvmField
    var roomType: Int = 0

    @JvmField
    var lastStatusCode: Int = 0

    @JvmStatic
    var activityName: String = ""

    @JvmStatic
    var roomCallId: String = ""

    @JvmStatic
    var state: String = ""

    @JvmStatic
    var needsRefresh: Boolean = false

    @JvmStatic
    var touchHandled: Boolean = false

    @JvmStatic
    var dialogShown: Boolean = false

    @JvmStatic
    var useHangup: Boolean = false

    @JvmStatic
    var skipAutoAnswer: Boolean = false

    /** Set while a call is being brought to the front; cleared by [finish]. */
    @Volatile
    @JvmStatic
    var moveTaskFront: Boolean = false

    /** Server clock minus the local clock, in ms. */
    @JvmStatic
    val fixTime: Long
        get() = TimeSync.offsetMs

    @JvmStatic
    val serverTimeOffset: Long
        get() = TimeSync.offsetMs

    @JvmStatic
    val serverTimeOffsetMillis: Long
        get() = TimeSync.offsetMs

    @JvmStatic
    val startMillis: Long
        get() = TimeSync.offsetMs

    @JvmStatic
    val callMatchTimestamp: Long
        get() = TimeSync.offsetMs

    @JvmStatic
    val activityManager: ActivityManager?
        get() = try {
            CoreContext.application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    @JvmStatic
    val isBackgrounded: Boolean
        get() = status != Visibility.Front

    @JvmStatic
    fun isForeground(): Boolean = status == Visibility.Front

    @JvmStatic
    fun isInBackground(): Boolean = status != Visibility.Front

    /** True while a 1:1 call or a private room holds the app. */
    @JvmStatic
    fun isInCall(): Boolean = CallStateTracker.InstanceHolder.getInstance().isAnyStateActive()

    @JvmStatic
    fun isCalling(): Boolean = isInCall()

    @JvmStatic
    fun isBusy(): Boolean = isInCall()

    @JvmStatic
    fun isPaused(): Boolean = isInCall()

    @JvmStatic
    fun isRestricted(): Boolean = isInCall()

    @JvmStatic
    fun isActive(): Boolean = isInCall()

    @JvmStatic
    fun isSuspended(): Boolean = isInCall()

    /** The first activity has come to the front. */
    @JvmStatic
    fun start(state: AppState) {
        state.status = Visibility.Front
        state.stateFlags = state.stateFlags and BACKGROUND.inv()
        state.notifyChanged()
    }

    /** Sets one of the flags above; [BACKGROUND] also moves the app to the back. */
    @JvmStatic
    fun setState(flag: Int) {
        stateFlags = stateFlags or flag
        if (flag == BACKGROUND) {
            status = Visibility.Back
        }
        notifyChanged()
    }

    @JvmStatic
    fun update(state: AppState) {
        state.notifyChanged()
    }

    /** A warm start: records whether a refresh is still due and whether the app is in front. */
    @JvmStatic
    fun update(refresh: Boolean, background: Boolean) {
        needsRefresh = refresh
        if (background) setState(BACKGROUND) else notifyChanged()
    }

    /** A screen asks for the state to be refreshed when it next resumes. */
    @JvmStatic
    fun refresh() {
        needsRefresh = true
        notifyChanged()
    }

    /** Clears the per-call flags before a call page opens. */
    @JvmStatic
    fun resetState() {
        useHangup = false
        skipAutoAnswer = false
        state = ""
    }

    /** Clears the move-task-to-front mark. */
    @JvmStatic
    fun finish() {
        moveTaskFront = false
    }

    @JvmStatic
    fun notifyChanged() {
        changeCount++
    }

    /**
     * Whether the task belongs to the process that [taskKey] (logging.ProcessNames.taskKey) names:
     * one of its activities (the base intent's, the original, the base or the top activity) is an
     * activity of this package that the package declares in that process. When the declared
     * activities could not be read (ActivityHook.activityInfos is null), any activity of this
     * package counts; an activity the package does not list runs in the package's own process.
     */
    @JvmStatic
    fun matches(taskInfo: ActivityManager.RecentTaskInfo?, taskKey: String?): Boolean {
        if (taskInfo == null || taskKey.isNullOrEmpty()) return false
        return inProcess(taskInfo.baseIntent?.component, taskKey)
            || inProcess(taskInfo.origActivity, taskKey)
            || inProcess(taskInfo.baseActivity, taskKey)
            || inProcess(taskInfo.topActivity, taskKey)
    }

    private fun inProcess(component: ComponentName?, processName: String): Boolean {
        if (component == null || component.packageName != ActivityHook.packageName) return false
        val infos = ActivityHook.activityInfos ?: return true
        val info = infos.firstOrNull { it.name == component.className }
        return (info?.processName ?: ActivityHook.packageName) == processName
    }

    /** Suspends until the app is in front. */
    @JvmStatic
    suspend fun process(state: AppState, tag: String?) {
        while (state.status != Visibility.Front) {
            delay(200L)
        }
        if (tag != null) Log.i(TAG, "foreground: $tag")
    }

    @JvmStatic
    suspend fun awaitForeground() {
        process(this, null)
    }

    /** Logs that a call launch of [type] went ahead once the app was back in front. */
    @JvmStatic
    fun reportLaunchRecovered(type: String) {
        Log.i(TAG, "launch recovered: $type")
    }
}
