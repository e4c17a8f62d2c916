package app.log3

import app.log3.NoOpLogger
import org.koin.core.context.GlobalContext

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
            GlobalContext.getOrNull()?.getOrNull<Logger>(Logger::class)
                ?: NoOpLogger()
    }
}
