/*
 * Sorts backup domains by their host's recorded delay, fastest first; a host with no result or a
 * delay of -1 sorts last.
 */
package app.latency

import app.backup.BackupDomain
import app.domain.ConnectResult
import app.text.removeMarkers

class HostLatencyComparator(private val results: ConnectResult) : Comparator<BackupDomain>
{
	override fun compare(a: BackupDomain, b: BackupDomain): Int
	{
		val v1 = results.results.firstOrNull { it.host == a.buildUrl(removeMarkers("")) }?.delayMs ?: Long.MAX_VALUE
		val v2 = results.results.firstOrNull { it.host == b.buildUrl(removeMarkers("")) }?.delayMs ?: Long.MAX_VALUE
		// For delays 120 and -1, this compares 120 with Long.MAX_VALUE and returns a negative
		// value.
		return compareValues(if (v1 == -1L) Long.MAX_VALUE else v1,
			if (v2 == -1L) Long.MAX_VALUE else v2)
	}
}
