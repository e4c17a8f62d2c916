package activation

import activationconfig.ActivationConfig
import activatorimpl.ActivationImpl

/**
 * Holds the process's activation config and the activation implementation that runs it.
 */
class ActivationManager {
    /** The config the application set at start-up. */
    @JvmField
    var config: ActivationConfig? = null

    /** The activation implementation, created on first use. */
    val impl: Lazy<Any> = lazy { ActivationImpl() }

    /** Starts (or restarts) the activation requests. */
    fun start() {
        (impl.value as ActivationImpl).start()
    }

    companion object {
        @JvmStatic
        val instance: ActivationManager by lazy { ActivationManager() }

        @JvmStatic
        fun get(): ActivationManager = instance
    }
}
