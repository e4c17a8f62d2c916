// Left out of the build (build-tools/left-out-keep.txt): copies of kotlinx-coroutines and kotlin stdlib internals (cancelConsumed, checkParallelism, Job(), Map.withDefault) that nothing calls and that cannot compile against the real libraries.
package app.empty

import channel.ConsumableChannel
import java.util.concurrent.CancellationException
import jobs.ParentJob
import maps.DefaultingMap
import maps.MapWrapper
import org.acra.collector.ConfigurationCollector
import unnamed.StringConcat

object KotlinInternals {
        @JvmStatic
        fun cancelConsumed(channel: ConsumableChannel, e: Throwable?) {
            var cancellation: CancellationException? = null
            if (e != null) {
                if (e is CancellationException) {
                    cancellation = e
                }
                if (cancellation == null) {
                    cancellation = Cancellations.create("Channel was consumed, consumer had failed", e)
                }
            }
            channel.cancel(cancellation)
        }

        @JvmStatic
        fun checkParallelism(i: Int) {
            if (i < 1) {
                val s = StringConcat.concat("Expected positive parallelism level, but got ", i)
                throw IllegalArgumentException(s.toString())
            }
        }

        @JvmStatic
        fun newJob(): ParentJob<Any?> {
            val job = ParentJob<Any?>(true)
            job.initParentJob(null)
            return job
        }

        @JvmStatic
        fun withDefault(map: Map<*, *>, provider: ConfigurationCollector.iq): Map<*, *> {
            return if (map is MapWrapper) withDefault(map.delegate(), provider) else DefaultingMap(map, provider)
        }
}
