/*
 * Holds the latency test's log tag and host list, plus a value type that pairs a host with its
 * pending latency and a measured time.
 */
package app.latency

import app.text.removeMarkers
import kotlinx.coroutines.Deferred

/**
 * Log tag and the hosts probed by the latency test.
 */
class TestConfig
{
	val label: String = removeMarkers("Ech(oSo)rte*r")

	val hosts: List<String> = listOf(removeMarkers("www(.go)ogl*e.c+om"),
		removeMarkers("www(.mi)cro*sof+t.c,om"),
		removeMarkers("www(.ap)ple*.co+m"))

	class PingResult(val host: String, val latency: Deferred<Long>)
	{
		// Stays -1 until it is set; because equals and hashCode use it, changing it while stored
		// in a hash set or map loses the entry.
		var time: Long = -1

		override fun equals(o: Any?): Boolean
		{
			if (this === o) return true
			if (o == null || javaClass != o.javaClass) return false
			val that = o as PingResult
			if (host != that.host) return false
			if (latency != that.latency) return false
			return time == that.time
		}

		override fun hashCode(): Int
		{
			var result = host.hashCode()
			result = 31 * result + latency.hashCode()
			// Folds the 64-bit time into an Int by XORing its high and low halves, the same way
			// Long.hashCode does.
			result = 31 * result + (time xor (time ushr 32)).toInt()
			return result
		}

		override fun toString(): String
		{
			val sb = StringBuilder()
			sb.append(removeMarkers("Tes(tRe)sul*tCa+che,(ho-st="))
			sb.append(host).append(", r(eq=")
			return sb.append(latency).append(removeMarkers(", t(ime)=")).append(time).append(')').toString()
		}
	}
}
