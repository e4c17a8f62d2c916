package app.domain

import android.util.LruCache
import app.dns2.DohLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * The host switches the network interceptors make, kept so that a replaced host can be taken back
 * to the host the request was made for (WsUrlFactory.rewriteUrl, which CipherInterceptor runs
 * before it looks up the key of a persistent connection). Requests take the dynamic host first
 * and a backup domain after it, so a lookup undoes a backup switch first ([lruCache]) and a
 * dynamic one after it ([hostMap]).
 */
object Registry {

    /**
     * Backup-domain switches: replacement host to the host it stands in for. Only the last
     * [DohLogger.cacheSize] switches are kept, the size the domain library uses for its host caches.
     */
    val lruCache = LruCache<String, String>(DohLogger.cacheSize)

    /** Dynamic-host switches: replacement host to the host it stands in for. */
    val hostMap = ConcurrentHashMap<String, String>()

    /**
     * Records that [newHost] now stands in for [oldHost]. A missing replacement, or one that is the
     * same host, records nothing.
     */
    fun addMapping(oldHost: String, newHost: String?, changeType: DomainType) {
        if (newHost == null || newHost == oldHost) return
        when (changeType) {
            DomainType.BackupDomain -> lruCache.put(newHost, oldHost)
            DomainType.DynamicDomain -> hostMap[newHost] = oldHost
        }
    }
}
