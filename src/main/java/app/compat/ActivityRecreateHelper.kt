package app.compat

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Recreates an activity below API 28 the way AppCompat does (androidx.core's package-private
 * ActivityRecreator): the ActivityThread members it reaches through reflection, and the callbacks
 * that stop the old instance in time. A member that cannot be reached is null (methods) or throws
 * when first read (fields), and DeferredAction then falls back to Activity.recreate().
 */
object ActivityRecreateHelper {
    private const val TAG = "ActivityRecreateHelper"

    private val activityThreadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (t: Throwable) {
        null
    }

    /** Activity.mToken, the token the ActivityThread knows the activity by. */
    val tokenField: Field by lazy {
        Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }
    }

    /** Activity.mMainThread, the activity's ActivityThread. */
    val mainThreadField: Field by lazy {
        Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }
    }

    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    @JvmField
    val performStopMethod: Method? = declaredMethod(
        "performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java
    )

    /** ActivityThread.performStopActivity(IBinder, boolean), the older form. */
    @JvmField
    val performStopMethodCompat: Method? = declaredMethod(
        "performStopActivity", IBinder::class.java, Boolean::class.javaPrimitiveType!!
    )

    /** ActivityThread.requestRelaunchActivity, needed on API 26 and 27 only. */
    @JvmField
    val relaunchMethod: Method? = if (needsRelaunchCall()) declaredMethod(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, Configuration::class.java,
        Configuration::class.java, Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
    ) else null

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    private fun needsRelaunchCall(): Boolean =
        android.os.Build.VERSION.SDK_INT == 26 || android.os.Build.VERSION.SDK_INT == 27

    private fun declaredMethod(name: String, vararg types: Class<*>): Method? {
        val threadClass = activityThreadClass ?: return null
        return try {
            threadClass.getDeclaredMethod(name, *types).apply { isAccessible = true }
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Stops the old instance ahead of everything else queued on the main thread, when [activity]
     * is still the one being recreated (same token and hash code). Returns whether it queued.
     */
    fun queueOnStopIfNecessary(recreatingToken: Any?, recreatingHashCode: Int, activity: Activity): Boolean {
        return try {
            val token = tokenField[activity]
            if (token !== recreatingToken || activity.hashCode() != recreatingHashCode) {
                return false
            }
            val activityThread = mainThreadField[activity]
            mainHandler.postAtFrontOfQueue {
                try {
                    if (performStopMethod != null) {
                        performStopMethod.invoke(activityThread, token, false, "AppCompat recreation")
                    } else {
                        performStopMethodCompat?.invoke(activityThread, token, false)
                    }
                } catch (e: RuntimeException) {
                    // The system's own stop failure is passed on; reflection failures are not.
                    if (e.javaClass == RuntimeException::class.java && e.message?.startsWith("Unable to stop") == true) {
                        throw e
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "Exception while invoking performStopActivity", t)
                }
            }
            true
        } catch (t: Throwable) {
            false
        }
    }

    /**
     * Watches the activity being recreated: once it is destroyed without having started again,
     * its next pause queues the stop the relaunch needs.
     */
    class LifecycleCheckCallbacks(aboutToRecreate: Activity) : Application.ActivityLifecycleCallbacks {
        /** The token of the instance being recreated, set on the main thread (TokenCheckRunnable). */
        @Volatile
        var currentlyRecreatingToken: Any? = null
        private var activity: Activity? = aboutToRecreate
        private val recreatingHashCode = aboutToRecreate.hashCode()
        private var started = false
        private var destroyed = false
        private var stopQueued = false

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            if (this.activity === activity) {
                started = true
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
            if (destroyed && !stopQueued && !started &&
                queueOnStopIfNecessary(currentlyRecreatingToken, recreatingHashCode, activity)
            ) {
                stopQueued = true
                currentlyRecreatingToken = null
            }
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (this.activity === activity) {
                this.activity = null
                destroyed = true
            }
        }
    }
}
