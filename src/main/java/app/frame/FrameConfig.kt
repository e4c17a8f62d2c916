package app.frame

/**
 * The process-wide frame-effect setting. FuVideoPipeline reads [isReady] on every frame: until it
 * is set, frames are copied through an offscreen buffer instead of being rendered by the beauty
 * kit.
 */
class FrameConfig {

    /** Set once the effect kit may render frames; read from the render thread. */
    @Volatile
    var isReady = false

    companion object {
        private val instance = FrameConfig()

        /** The one shared setting. */
        @JvmStatic
        fun get(): FrameConfig = instance
    }
}
