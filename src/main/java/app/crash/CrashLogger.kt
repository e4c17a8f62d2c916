package app.crash

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

/**
 * Crash shield: an object or class whose guarded call threw once is recorded, its error logged, and its guarded calls skipped from then on.
 */
object CrashLogger {
    private const val TAG = "CrashLogger"

    /** Objects and classes whose guarded call has thrown; held weakly. */
    @JvmField
    val crashingObjects: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    /** The same set as crashingObjects, under the name some callers read. */
    @JvmField
    val disabledObjects: MutableSet<Any> = crashingObjects

    /** The same set as crashingObjects, under the name some callers read. */
    @JvmField
    val ignoredClasses: MutableSet<Any> = crashingObjects

    /** The same set as crashingObjects, under the name the app.live.task callers read. */
    @JvmField
    val disabledClasses: MutableSet<Any> = crashingObjects

    fun contains(target: Any): Boolean = crashingObjects.contains(target)

    /** Records target as crashing and logs throwable. */
    @JvmStatic
    fun handleThrowable(target: Any, throwable: Throwable) {
        crashingObjects.add(target)
        Log.e(TAG, target.toString(), throwable)
    }

    @JvmStatic
    fun log(target: Any, throwable: Throwable) = handleThrowable(target, throwable)

    @JvmStatic
    fun logCrash(target: Any, throwable: Throwable) = handleThrowable(target, throwable)

    @JvmStatic
    fun recordFailure(target: Any, throwable: Throwable) = handleThrowable(target, throwable)

    @JvmStatic
    fun report(target: Any, throwable: Throwable) = handleThrowable(target, throwable)
}
