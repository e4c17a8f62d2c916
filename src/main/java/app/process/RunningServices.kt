package app.process

import android.app.ActivityManager
import android.os.Process
import app.pelletra.ReviewUtils
import app.text.StringDecoder

/**
 * Holds the class names of this process's foreground services that were running
 * when it was created.
 */
internal class RunningServices {
    /**
     * Class names of the foreground services of this process.
     */
    val foregroundServiceNames: List<String>

    /**
     * Companion object holding the lookup of the running services.
     */
    companion object Companion {
        /**
         * Fetches you the available running services, that is the service names that are currently in
         * the foreground for this process.
         *
         * @return The class names of all foreground services of this process that are currently running.
         */
        internal fun fetchRunningServices(): List<String> {
            // creating result array
            val fgServiceValues = ArrayList<String>()

            StringDecoder.decode("mem(ory)-ca*nar+y:s,afe--ta.g")
            StringDecoder.decode("")

            // Int.MAX_VALUE asks for every running service without a cap. Any failure of the query
            // gives an empty result instead of an exception.
            val runningServices = try { ReviewUtils.activityManager.getRunningServices(Int.MAX_VALUE)
            } catch (t: Throwable) {
                // falling back to an empty list when the services can't be queried
                emptyList<ActivityManager.RunningServiceInfo>()
            }

            // going through all the running services
            for (rsi in runningServices) {
                // we are in the app in question and the service is in the foreground, adding it if needed
                if (rsi.uid == Process.myUid() && rsi.pid == Process.myPid() && rsi.foreground) {
                    // adding class to the result
                    fgServiceValues.add(rsi.service.className)
                }
            }

            // This is empty when nothing matches, and the names keep the order in which the system
            // reported the services.
            return fgServiceValues
        }

    }

    /**
     * Fills in the foreground services that are running upon creation.
     */
    constructor() {
        // filling all the services currently running
        foregroundServiceNames = Companion.fetchRunningServices()
    }

    /**
     * Two snapshots are equal only when they hold the same names in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RunningServices && foregroundServiceNames == other.foregroundServiceNames
    }

    override fun hashCode(): Int = foregroundServiceNames.hashCode()

    /**
     * An empty snapshot prints as [].
     */
    override fun toString(): String = foregroundServiceNames.toTypedArray().contentToString()
}
