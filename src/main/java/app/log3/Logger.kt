package app.log3

import android.util.Log
import app.analytics2.EventRecord
import app.log3.NoOpLogger
import org.koin.core.context.GlobalContext

interface Logger {
    fun d(tag: String, msg: String)
    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, throwable: Throwable)

    companion object {
        const val LOG_LEVEL = 0

        // Static logging through the registered logger, for the callers that log as Logger.d(...).
        fun d(tag: String, msg: String) = LoggerFactory.getLogger().d(tag, msg)

        @JvmStatic
        fun debug(tag: String, msg: String) = LoggerFactory.getLogger().d(tag, msg)

        @JvmStatic
        fun info(tag: String, msg: String) {
            Log.i(tag, msg)
        }

        fun e(tag: String, msg: String) = LoggerFactory.getLogger().e(tag, msg)

        @JvmStatic
        fun error(tag: String, msg: String) = LoggerFactory.getLogger().e(tag, msg)

        /** Sends the analytics [record], as the event reporters do with both flags left out. */
        @JvmStatic
        fun report(record: EventRecord) = FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3)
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
