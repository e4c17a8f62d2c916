/*
 * Times each message the main looper dispatches and reports it to registered ListenerCallback
 * objects. A LoggingPrinter is set as the looper's message-logging printer, wrapping any printer
 * already there. It treats lines starting with '>' as a message start and other lines as its end.
 * Callbacks register through the companion registry into the shared instance's states map, which
 * is locked on the map itself. The monitor is also an idle handler and re-checks at most once a
 * minute whether its printer is still the one installed.
 */
package looper.monitor

import android.os.Looper
import android.os.MessageQueue
import android.os.SystemClock
import android.util.Log
import android.util.Printer
import app.text.AppHelper
import app.upload.Logger
import listener.ListenerCallback
import reflect.ReflectUtils
import java.util.concurrent.ConcurrentHashMap

class LooperMonitor(private val looper: Looper) : MessageQueue.IdleHandler {
    /**
     * Keyed by callback object, so registering the same callback again replaces its state and
     * clears active.
     */
    private val states = HashMap<Any, ListenerState>()
    /**
     * Uptime in milliseconds of the last idle-time re-check; starting at 0 means the first idle
     * after 60 s of uptime triggers one.
     */
    private var lastCheckTime: Long = 0
    /**
     * The printer this monitor last set, compared with the looper's current printer to detect
     * replacement.
     */
    private var installedPrinter: LoggingPrinter? = null

    /**
     * Set once reading the looper's printer by reflection has thrown; later checks skip reflection.
     */
    private var failed = false

    companion object {
        val registry = MonitorRegistry()

        val instance: LooperMonitor

        init {
            val map = ConcurrentHashMap<Looper, LooperMonitor>()
            val mainLooper = Looper.getMainLooper()
            // Built once for the main looper when the companion initializes; the registry always
            // works on this instance's states.
            instance = map[mainLooper] ?: LooperMonitor(mainLooper).also { map[mainLooper] = it }
        }
    }

    init {
        installMessageLogging()
        synchronized(this) {
            looper.queue.addIdleHandler(this)
        }
    }


    @Synchronized
    fun installMessageLogging() {

        var logger: Printer? = null
        try {
            if (!this.failed) {
                logger =
                    ReflectUtils.getFieldValue(looper.javaClass, AppHelper.removeMarkers("mLo(ggi)ng"), looper) as Printer?
                if (logger === this.installedPrinter && this.installedPrinter != null
                ) {
                    return
                }
                // A different object with LoggingPrinter's class name is left in place after both
                // class loaders are logged, so printers are not stacked.
                if (logger != null && this.installedPrinter != null) {
                    if (logger.javaClass.name == if (installedPrinter != null) LoggingPrinter::class.java.name else null) {
                        Logger.w(
                            "d96a8611e9", (("2ed4bf5cc"
                                    + (if (installedPrinter != null) LoggingPrinter::class.java.classLoader else null)).toString()
                                    + "4bb938b4c3") + logger.javaClass.classLoader
                        )
                        return
                    }
                }
            }
        } catch (e: Exception) {
            // Execution falls through to install a new printer around whatever logger holds, which
            // is null if the read threw.
            failed = true
            Log.e(AppHelper.removeMarkers("Loo(per)Mon*ito+r"), AppHelper.removeMarkers("[re(set)Pri*nte+r] ,%s"), e)
        }

        // Reaching here with a printer already installed means the looper's printer was replaced
        // or could not be read.
        if (installedPrinter != null) {
            Logger.w(
                "d96a8611e9", "e43e3321f3d" + looper.thread?.name + "fd5eb3c0fc" + installedPrinter + "c3b0fef26" + logger + "b1056"
            )
        }
        // Wrapping the current printer keeps its output flowing while this monitor watches the
        // same lines.
        looper.setMessageLogging(LoggingPrinter(logger).also { installedPrinter = it })
        if (logger != null) {
            Logger.i("d96a8611e9", "56abcb41b$logger" + "486561d6" + looper.thread?.name)
        }
    }

    override fun queueIdle(): Boolean {
        // Example: lastCheckTime 10000 ms, idle at 69999 skips, idle at 70000 reinstalls.
        if (SystemClock.uptimeMillis() - lastCheckTime >= 60 * 1000) {
            installMessageLogging()
            lastCheckTime = SystemClock.uptimeMillis()
        }
        // Returning true keeps this idle handler registered for later idle periods.
        return true
    }

    inner class LoggingPrinter(private val delegate: Printer?) : Printer {
        private var inMessage = false
        private var checked = false

        override fun println(x: String) {
            if (delegate != null) {
                delegate.println(x)
                if (delegate == this) {
                    throw RuntimeException(AppHelper.removeMarkers("Loo(per)Mon*ito+r o,rig-in .== /thi0s"))
                }
            }
            // The first line decides whether the looper output has the expected ">"/"<" format
            if (!checked) {
                // If the first line fails the check, every later line is only forwarded and never
                // timed.
                inMessage = x[0] == '>' || x[0] == '<'
                checked = true
                if (!inMessage) {
                    Logger.e("d96a8611e9", "1cdcfd4$x")
                }

            }
            if (!inMessage) {
                return
            }
            if (x[0] == '>') {
                synchronized(states) {
                    for (entry in states.values) {
                        val listenerState = entry
                        // Disabled callbacks are skipped; one disabled while active stays active
                        // until an end line finds it enabled.
                        if (listenerState.callback.isEnabled() && !listenerState.active) {
                            listenerState.active = true
                            listenerState.startNanos = System.nanoTime()
                            listenerState.callback.onStart()
                        }
                    }
                }
            } else {
                // Any accepted line not starting with '>' ends the current message.
                synchronized(states) {
                    for (entry in states.values) {
                        val listenerState = entry
                        if (listenerState.callback.isEnabled() && listenerState.active) {
                            listenerState.active = false
                            // The duration is end minus start, e.g. start 1000000 and end 9000000
                            // give 8000000 ns.
                            listenerState.callback.onStop(listenerState.startNanos, System.nanoTime())
                        }
                    }
                }
            }
        }
    }

    class MonitorRegistry {
        fun register(listenerCallback: ListenerCallback) {
            synchronized(instance.states) {
                instance.states.put(listenerCallback, ListenerState(listenerCallback))
            }
        }

        fun unregister(coupon: ListenerCallback) {
            synchronized(instance.states) {
                instance.states.remove(coupon)
            }
        }
    }

    /**
     * Tracks one callback between a start line and its matching end line.
     */
    class ListenerState (val callback: ListenerCallback) {
        var startNanos: Long = 0
        var active: Boolean = false
    }
}
