/*
 * Serves as an OkHttp Dns that answers only from its own hostname-to-address cache and never
 * queries a server. cacheAddresses stores the text form of resolved addresses in an in-memory
 * LruCache and writes the whole cache as JSON to an MMKV store. The LRU is filled lazily from that
 * saved JSON on first use, so entries outlive the process. Both reads and writes lock on the
 * object.
 */
package app.dns2

import android.util.LruCache
import app.device5.JsonUtils
import app.text.removeMarkers
import com.tencent.mmkv.MMKV
import okhttp3.Dns
import java.io.Serializable
import java.net.InetAddress

object DnsCache : Dns {
    /**
     * Gives Gson a concrete, serializable map class to build when it reads back the saved JSON.
     */
    class CacheMap : HashMap<String, List<String>>(), Serializable
    private val kvStore by lazy {
        MMKV.asZ("fl_(doh)_kv".removeMarkers())
    }

    private val lruCache by lazy {
        // The capacity comes from DohLogger.cacheSize. Restored entries are put in HashMap
        // iteration order, so their relative recency after a restart is arbitrary.
        val lruCache = LruCache<String, List<String>>(DohLogger.cacheSize)
        val string = kvStore.getString(
            "fl_(dns)_re*sol+ve_,cac-he".removeMarkers(),
            null
        )
        val map =
            string?.let { JsonUtils.gson.fromJson(it, CacheMap::class.java) } ?: CacheMap()

        map.forEach {
            lruCache.put(it.key, it.value)
        }
        lruCache
    }

    fun cacheAddresses(hostname: String, addresses: List<InetAddress>) {
        synchronized(this) {
            // Addresses whose hostAddress is null are dropped. The full snapshot is rewritten on
            // every call, so the store always matches the LRU contents.
            lruCache.put(hostname, addresses.mapNotNull { it.hostAddress })
            kvStore.putString(
                "fl_(dns)_re*sol+ve_,cac-he".removeMarkers(), JsonUtils.toJson(lruCache.snapshot())
            )
        }
    }

    /**
     * A miss returns an empty list rather than throwing. Each part of a dotted address becomes one byte, e.g. "200"
     * gives -56, the same bits as 0xC8. getByAddress throws unless there are 4 or 16 bytes.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        return synchronized(this) {
            // Only the cache read holds the lock. Turning strings into addresses happens outside
            // it.
            lruCache[hostname]
        }?.map {
            InetAddress.getByAddress(hostname,
            if (it.contains(':')) InetAddress.getByName(it).address
            else it.split(".".removeMarkers()).map { it1 -> it1.toInt().toByte() }.toByteArray()
        ) } ?: emptyList()
    }
}
