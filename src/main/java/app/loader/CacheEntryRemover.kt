/*
 * Zero-argument callback that unregisters one preload callback from GamePreloader's shared
 * listeners map, holding the map's lock so the check and removal happen together.
 */
package app.loader

import app.bridge4.ProgressCallback
import app.game.GamePreloadCallback
import app.loader.GamePreloader as AlarmNotifyRequest
import kotlin.jvm.internal.Lambda

class CacheEntryRemover(
    callback: GamePreloadCallback?,
) : Lambda<Any?>(0), Function0<Any?> {
    @JvmField
    val key: ProgressCallback? = callback

    /**
     * A null key skips the lock entirely and yields null.
     */
    override fun invoke(): Any? =
        key?.let { remoteListener ->
            synchronized(AlarmNotifyRequest.Companion.listeners) {
                if (AlarmNotifyRequest.Companion.listeners.containsKey(remoteListener)) {
                    AlarmNotifyRequest.Companion.listeners.remove(remoteListener)
                }
            }
        }
}
