/*
 * Measures how long this process has activities started and sends that time as "on time" reports
 * through ReportBuilder, while arming a delayed heartbeat message on its own handler thread. The
 * activity start and stop callbacks change startedCount. The first start stamps lastTickMillis.
 * The last stop sets StatisticsState idle, posts MemoryCacheSaver to the StatisticsManager
 * handler, cancels the heartbeat, reports uptime and asks for an upload. reportUptime measures
 * from lastTickMillis and then stamps it again, so consecutive reports cover spans that do not
 * overlap. NetworkMonitor, on its own, requests a flush when a network appears and clears the
 * statistics handler's queue when one is lost.
 */
package app.handler

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.HandlerThread
import android.os.SystemClock
import app.di3.EventCategory as Category
import app.context.AppRuntime
import app.device5.ProcessNameResolver
import app.log.StatsLog
import app.statistics.MemoryCacheSaver
import app.statistics.ReportBuilder
import app.statistics.StatisticsManager
import app.statistics.StatisticsState
import app.text.StringDecoder

class ForegroundTracker : ComponentCallbacks2, Application.ActivityLifecycleCallbacks {

    /**
     * Number of activities currently between onActivityStarted and onActivityStopped; zero means
     * none is started.
     */
    private var startedCount: Int = 0
    /**
     * uptimeMillis stamp from which the next reportUptime measures; it is reset by the first start
     * and after every report.
     */
    private var lastTickMillis: Long = 0
    var lifecycleRegistered = false
    var networkRegistered = false

    // --- Lazy-initialized references ---
    private val restartHandler = lazy {
        // The thread is created and started only on the first access to restartHandler, and the
        // handler is built on its looper, so heartbeat messages are delivered on this thread.
        val thread = HandlerThread(StringDecoder.decode("com(.li)vyr*a.l+ib.,sta-tis.tic/s.s0tat1.Li2fec3ycl4eSe5rvi6ceI7mpl"), 1)
        thread.start()
        CallbackHandler(this, thread.looper)
    }
    private val processName = lazy {
        ProcessNameResolver.resolveProcessName(AppRuntime.getContext())
    }
    val context = lazy {
        AppRuntime.getContext()
    }

    val networkCallback = NetworkMonitor()

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        // Runs before the count rises and with isScheduled false, so it only arms a heartbeat when
        // none is pending and never reports uptime here.
        scheduleHeartbeat(isScheduled = false)
        startedCount++
        StatisticsState.idle = false
        // Only the move from zero to one started activity restarts the measured span.
        if (startedCount == 1) {
            lastTickMillis = SystemClock.uptimeMillis()
        }
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        startedCount--
        val rt = AppRuntime.instance
        var c = rt.config
        // With wifiOnly set, each stop that still leaves some activity started also reports the
        // span so far.
        if (c != null && c.wifiOnly && startedCount != 0) {
            reportUptime(StringDecoder.decode("on_(sto)p"))
        }
        if (startedCount == 0) {
            StatisticsState.idle = true
            StatisticsManager.instance.handler.post(MemoryCacheSaver)
            c = rt.config
            if (c != null && c.sendEnabled) {
                // scheduleHeartbeat arms a heartbeat only when sendEnabled is set, so only then is
                // there one to cancel.
                restartHandler.value.removeMessages(HEARTBEAT_WHAT)
            }
            reportUptime(StringDecoder.decode("nor(mal"))
            StatisticsManager.instance.scheduleUpload(0L, true)
        }
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {}

    // --- Helpers ---

    @Synchronized
    fun scheduleHeartbeat(isScheduled: Boolean) {
        val rt = AppRuntime.instance
        val config = rt.config ?: return
        if (!config.sendEnabled) return
        // Skip when a heartbeat message is already pending
        val handler = restartHandler.value
        if (handler.hasMessages(HEARTBEAT_WHAT)) return
        // Uptime is reported only for calls with isScheduled true while some activity is started;
        // the message is rearmed either way.
        if (startedCount != 0 && isScheduled) {
            reportUptime(StringDecoder.decode("tim(ing"))
        }
        // logLevel is used as the delay in seconds, with 30 when config is null at this point; for
        // example, 30 gives 30000 ms.
        handler.sendEmptyMessageDelayed(HEARTBEAT_WHAT, (rt.config?.logLevel ?: 30) * 1000L)
    }

    @Synchronized
    fun reportUptime(type: String) {
        // For example, a delta of 2500 ms sends 2 s, and 800 ms gives 0, so nothing is sent;
        // lastTickMillis is still stamped again, so sub-second remainders are dropped.
        val delta = SystemClock.uptimeMillis() - lastTickMillis
        val durationSec = delta / 1000L
        if (durationSec > 0L) {
            val param = ReportBuilder(StringDecoder.decode("on_(tim)e"), Category.TECHNOLOGY)
            param.put(StringDecoder.decode("on_(tim)e"), durationSec.toString())
            param.put(StringDecoder.decode("pro(c"), processName.value)
            param.put(StringDecoder.decode("typ(e"), type)
            param.percent = 1
            param.send()
        }
        lastTickMillis = SystemClock.uptimeMillis()
    }

    class NetworkMonitor : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Schedule a flush when the network comes back
            val mgr = StatisticsManager.instance
            mgr.scheduleFlush(0L, false)
            ServiceHolder.getService().d(
                StringDecoder.decode("Lif(ecy)cle*Ser+vic,eIm-pl"),
                StringDecoder.decode("Net(wor)kCa*llb+ack, on-Ava.ila/ble0:") + network
            )
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // Drop pending messages while offline
            val mgr = StatisticsManager.instance
            // Holding mgr.lock keeps this clearing from interleaving with other code that
            // synchronizes on the same lock; passing null removes every pending callback and
            // message on that handler.
            synchronized(mgr.lock) {
                StatsLog.debug(StringDecoder.decode("--A(nal)yti*csM+ess,age-s--. re/mov0e"))
                mgr.handler.removeCallbacksAndMessages(null)
            }
            ServiceHolder.getService().d(
                StringDecoder.decode("Lif(ecy)cle*Ser+vic,eIm-pl"),
                StringDecoder.decode("Net(wor)kCa*llb+ack, on-Los.t:") + network
            )
        }
    }

    companion object {
        /**
         * The "what" code for heartbeat messages, shared by hasMessages, sendEmptyMessageDelayed
         * and removeMessages.
         */
        private const val HEARTBEAT_WHAT = 0x457
    }
}
