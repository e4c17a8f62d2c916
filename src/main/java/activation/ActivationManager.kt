package activation

import activationconfig.ActivationConfig
import activatorimpl.ActivationImpl
import app.coroutine3.NetworkInstallManager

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

    /**
     * The process's install runner: the [NetworkInstallManager] that runs the app's own device-id,
     * sign-in and install requests. Its config (an app.config14.AppConfig) is the one the app's
     * ApiService takes its base URL from (app.network6.ServiceFactory). Made on first use.
     */
    object InstanceAccess {
        @JvmStatic
        val defaultRunner: NetworkInstallManager by lazy { NetworkInstallManager() }
    }

    companion object {
        @JvmStatic
        val instance: ActivationManager by lazy { ActivationManager() }

        @JvmStatic
        fun get(): ActivationManager = instance
    }
}
