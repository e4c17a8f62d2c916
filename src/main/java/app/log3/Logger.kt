package app.log3

import app.context3.DependencyContext
import app.log3.NoOpLogger
import app.config10.ScopeDefinitions

interface Logger {
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, throwable: Throwable)

    companion object {
        const val LOG_LEVEL = 0
    }

    /**
     * A new NoOpLogger is returned on each call while no container or registered Logger exists.
     */
    object LoggerFactory {
        // Registered logger if the container is up, otherwise a no-op one
        @JvmStatic
        fun getLogger(): Logger =
            DependencyContext.app?.let { (it.registry as ScopeDefinitions).rootScope.getOrNull(Logger::class) }
                ?: NoOpLogger()
    }
}
