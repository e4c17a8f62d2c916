package app.backup

import android.os.SystemClock
import app.config17.Config
import app.text.AppHelper
import app.version.VersionChecker
import java.io.Serializable
import java.net.InetAddress
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class BackupDomainMap : HashMap<String, DomainGroup>(), Serializable {
    val cache = ConcurrentHashMap<String, Config>()

    /**
     * This is computed on the first access only. Keys added afterwards do not update it.
     */
    val hasFuzzyMatch: Boolean by lazy {
        keys.firstOrNull {
            it.startsWith(AppHelper.decode("*."))
        } != null
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Bac(kup)Dom*ain+Map,{ma-p="))
        builder.append(super.toString())
        builder.append(", c(ach)e=")
        return builder.append(cache).append(AppHelper.decode(", h(asF)uzz*yMa+tch,=")).append(hasFuzzyMatch)
            .append('}').toString()
    }

    /**
     * The DNS check RemoteConfigManager runs on a fetched config: every enabled group is resolved
     * and reordered again (sortByLatency with a fresh VersionChecker). Returns this map with the
     * milliseconds the check took, which RemoteConfigManager reports as the sort's rtt.
     */
    fun checkDomains(): Pair<BackupDomainMap, Long> {
        val start = SystemClock.elapsedRealtime()
        sortByLatency(VersionChecker())
        return this to (SystemClock.elapsedRealtime() - start)
    }

    /**
     * Each enabled group is reordered by DNS lookup time. For example, B at 2 ms, A at 5 ms, and C
     * failing give [B, A, C].
     */
    fun sortByLatency(checker: VersionChecker) {
        for (item in values) {
            // Groups without a list are skipped before the version check and are never disabled.
            val list = item.list ?: continue

            if (!checker.checkVersion(item)) {
                item.disable()
            }

            if (!item.isEnable) continue

            val sortable = LinkedList<Pair<Long, BackupDomain>>()
            val lastScore = LinkedList<BackupDomain>()
            for (backupDomain in list) {
                // Domains rejected by couFilter are dropped from the rebuilt list.
                if (!checker.isAllowed(backupDomain.couFilter)) continue

                var success = true
                // Elapsed realtime is monotonic, so wall-clock changes do not skew the timing.
                val start = SystemClock.elapsedRealtimeNanos()
                try {
                    // A null domain counts as resolved with near-zero cost, so it sorts first
                    // among the resolved entries.
                    backupDomain.domain?.let { InetAddress.getAllByName(it) }
                } catch (e: Exception) {
                    success = false
                }
                val cost = SystemClock.elapsedRealtimeNanos() - start

                if (success) {
                    sortable.add(cost to backupDomain)
                } else {
                    lastScore.add(backupDomain)
                }
            }

            // unresolved domains are placed after the resolved ones, which are ordered by lookup time
            item.list = sortable.sortedBy { it.first }.map { it.second } + lastScore
        }
    }
}
