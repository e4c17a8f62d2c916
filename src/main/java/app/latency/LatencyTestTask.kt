package app.latency

import app.dialog5.CommonDialogUtils
import app.text.removeMarkers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.math.max

/**
 * A single latency probe pass: ping the configured hosts concurrently, report
 * the outcome and tell whether any host answered.
 */
class LatencyTestTask(val config: TestConfig)
{
	/**
	 * Probes every host of [config] in parallel, logs and reports the outcome.
	 * An unreachable host yields `Long.MAX_VALUE`. Returns true if at least one
	 * host answered.
	 */
	suspend fun run(scope: CoroutineScope): Boolean
	{
		TestLogger.log(config.label,
			removeMarkers("sta(rt )tes*t t+hre,ePa-rty.Dom/ain0(") + config.hosts.toString() + ")")
		val startTime = System.currentTimeMillis()

		// Issue every ping in parallel and keep the (host, pending delay) pairs
		val results: MutableList<Pair<String, Deferred<Long>>> = mutableListOf()

		for (host in config.hosts)
		{
			// Each probe runs on Dispatchers.IO so that all hosts are probed at the same time.
			val result = scope.async(Dispatchers.IO) {
				PingProbe.measureLatency(10000, 1, host)
			}

			results.add(host to result)
		}

		// Awaits in host order, but the probes already overlap, so the wait is about the slowest
		// probe, not the sum.
		val delays = results.map { it.first to it.second.await() }
		TestLogger.log(config.label, removeMarkers("end( te)st *thr+eeP,art-yDo.mai/n: 0tot1alM2s=") + (System.currentTimeMillis() - startTime).toString() + removeMarkers("ms ") + delays.toString())

		var total = 0L
		var successfulHosts: MutableList<String>? = null
		var failedHosts: MutableList<String>? = null
		var latency: Long

		for (r in delays)
		{
			if (r.second == Long.MAX_VALUE)
			{
				if (failedHosts == null) failedHosts = mutableListOf()
				failedHosts.add(r.first)
				// A failed host adds nothing to the total, so it does not skew the average.
				latency = 0
			}
			else
			{
				if (successfulHosts == null) successfulHosts = mutableListOf()
				successfulHosts.add(r.first)
				latency = r.second
			}

			total += latency
		}

		// Averages over successful hosts only. With none, the result is 0/1 = 0. For example, 120
		// ms and 80 ms plus one failure give 100.
		val latencyPerHost = total / max(1, successfulHosts?.size ?: 1)
		val success = !(successfulHosts == null || successfulHosts.isEmpty())

		// Hand the outcome to the report job
		CommonDialogUtils.launchAsyncWithAuth(DomainReportJob(
			removeMarkers(if (success) "suc(ces)s" else "fai(led"), successfulHosts,
			failedHosts, latencyPerHost, null))

		// A single successful reachable host is enough to declare a healthy pass
		return success
	}
}
