package sampling

import java.util.LinkedList

/**
 * Periodic sampling for the monitoring gazes. While running, every sampleIntervalMs the callback
 * appends its values to the shared sample map (onSample), and every reportIntervalMs it is handed
 * the samples gathered since the last report (onReport); the map then starts empty again. Both
 * ticks run on the SamplerScheduler thread. A task id of 0 means that tick is not scheduled.
 */
class Sampler<T>(
    private val sampleIntervalMs: Long,
    private val reportIntervalMs: Long,
    private val callback: Callback<T>
) {

    /** What a gaze does on each tick; getScopeName names it in the scheduler's log lines. */
    interface Callback<T> {
        fun onSample(samples: LinkedHashMap<String, LinkedList<T>>)

        fun onReport(samples: LinkedHashMap<String, LinkedList<T>>)

        fun getScopeName(): String
    }

    @JvmField
    @Volatile
    var running = false

    @JvmField
    var sampleTaskId = 0

    @JvmField
    var reportTaskId = 0

    private val samples = LinkedHashMap<String, LinkedList<T>>()

    /** Schedules both ticks; does nothing while already running. */
    fun start() {
        if (running) {
            return
        }
        running = true
        val scope = callback.getScopeName()
        sampleTaskId = SamplerScheduler.schedule(scope, sampleIntervalMs) {
            synchronized(samples) {
                callback.onSample(samples)
            }
        }
        reportTaskId = SamplerScheduler.schedule(scope, reportIntervalMs) {
            val window = synchronized(samples) {
                LinkedHashMap(samples).also { samples.clear() }
            }
            callback.onReport(window)
        }
    }
}
