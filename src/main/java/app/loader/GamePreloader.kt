package app.loader

import DOT.DownloadListener
import app.bridge4.ProgressCallback
import app.game.GamePreloadCallback
import app.locator.LocalSyncJob
import app.locator.OfflineManager
import app.locator.Services
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Game preloading state shared by SocialGameController: the load reporters registered per preload callback. */
class GamePreloader {
    /** Whether a preload is for a web game or a native one. */
    enum class GameType {
        NATIVE,
        WEB
    }

    companion object {
        /** The reporter of each running preload, keyed by its callback; guarded by its own lock. */
        @JvmField
        val listeners: HashMap<ProgressCallback, DownloadListener> = HashMap()

        /**
         * The native (Cocos) twin of SocialGameController's web preload: a [CocosLoadReporter] for
         * [gameId], dropped from [listeners] again when it ends ([CacheEntryRemoverV2]), is kept
         * under [key] and waits on the game's "n_" resource project, which [LocalSyncJob] requests
         * on OfflineManager.scope with force and [timeout].
         */
        @JvmStatic
        fun preloadNative(gameId: String, timeout: Long, key: GamePreloadCallback?) {
            val reporter = CocosLoadReporter(gameId, System.currentTimeMillis(), CacheEntryRemoverV2(key), key)
            if (key != null) {
                synchronized(listeners) {
                    listeners[key] = reporter
                }
            }
            Services.ensureInitialized()
            @Suppress("UNCHECKED_CAST")
            OfflineManager.scope.launch(block = LocalSyncJob(gameId, true, timeout, reporter, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
