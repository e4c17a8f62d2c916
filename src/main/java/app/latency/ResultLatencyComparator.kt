package app.latency

import app.backup.BackupDomain
import app.domain.ConnectResult
import app.text.removeMarkers

/**
 * Orders two domains by the measured delay of their host: unknown and
 * unmeasured (-1) hosts rank last.
 */
class ResultLatencyComparator<C>(private val results: ConnectResult) : Comparator<BackupDomain>
{
	override fun compare(host1: BackupDomain, host2: BackupDomain): Int
	{
		// If a host appears more than once, the first entry wins.
		val v1 = results.results.firstOrNull { e -> e.host == host1.buildUrl(removeMarkers("")) }?.delayMs
			?: Long.MAX_VALUE
		val v2 = results.results.firstOrNull { e -> e.host == host2.buildUrl(removeMarkers("")) }?.delayMs
			?: Long.MAX_VALUE
		// compareValues does not subtract, so comparing Long.MAX_VALUE with a small delay cannot
		// overflow and give the wrong sign.
		return compareValues(if (v1 == -1L) Long.MAX_VALUE else v1,
			if (v2 == -1L) Long.MAX_VALUE else v2)
	}
}
