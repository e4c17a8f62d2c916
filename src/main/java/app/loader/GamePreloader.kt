package app.loader

import app.bridge4.ProgressCallback

/** Game preloading state shared by SocialGameController: the load reporters registered per preload callback. */
class GamePreloader {
    /** Whether a preload is for a web game or a native one. */
    enum class GameType {
        NATIVE,
        WEB
    }

    companion object {
        /** The reporter of each running web preload, keyed by its callback; guarded by its own lock. */
        @JvmField
        val listeners: HashMap<ProgressCallback, WebLoadReporter> = HashMap()
    }
}
