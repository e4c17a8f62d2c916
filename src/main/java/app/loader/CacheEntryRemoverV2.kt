/*
 * Zero-argument callback that removes its stored callback from GamePreloader's shared listeners
 * map, synchronizing on the map itself.
 */
package app.loader

import app.bridge4.ProgressCallback
import app.game.GamePreloadCallback
import app.loader.GamePreloader as AlarmNotifyRequest
import kotlin.jvm.internal.Lambda

class CacheEntryRemoverV2(
    callback: GamePreloadCallback?,
) : Lambda<Any?>(0), Function0<Any?> {
    @JvmField
    val key: ProgressCallback? = callback

    override fun invoke(): Any? = key?.let { k ->
        synchronized(AlarmNotifyRequest.Companion.listeners) {
            // After a first removal, later invocations fail this check and leave the map
            // unchanged.
            if (AlarmNotifyRequest.Companion.listeners.containsKey(k)) {
                AlarmNotifyRequest.Companion.listeners.remove(k)
            }
        }
    }
}
