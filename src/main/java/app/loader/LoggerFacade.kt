package app.loader

import app.api4.Logger

class LoggerFacade : Logger {
    /**
     * Every call goes through the lazily resolved logger, so the first one may throw
     * IllegalStateException.
     */
    override fun d(tag: String, message: String) = logger.d(tag, message)

    override fun e(tag: String, message: String) = logger.e(tag, message)

    override fun i(tag: String, message: String) = logger.i(tag, message)

    override fun v(tag: String, message: String) = logger.v(tag, message)

    override fun w(tag: String, message: String) = logger.w(tag, message)

    override fun e(tag: String, message: String, throwable: Throwable) = logger.e(tag, message, throwable)

    /** Info line through the resolved logger, for callers holding the instance. */
    fun info(tag: String, message: String) = logger.i(tag, message)

    /** Error line with its cause, through the resolved logger. */
    fun error(tag: String, message: String, throwable: Throwable) = logger.e(tag, message, throwable)

    companion object {
        @JvmStatic
        val logger: Logger
            get() = loggerHolder.value
        @JvmField
        val instance: LoggerFacade = LoggerFacade()

        /** The same instance, for Java callers that name it INSTANCE. */
        @JvmField
        val INSTANCE: LoggerFacade = instance
        /** Static forms of the logging calls, all through the resolved logger. */
        fun d(tag: String, message: String) = logger.d(tag, message)

        fun debug(tag: String, message: String) = logger.d(tag, message)

        fun info(tag: String, message: String) = logger.i(tag, message)

        fun warn(tag: String, message: String) = logger.w(tag, message)

        // The logger is resolved on first use, not at class load; a failed lookup throws then.
        private val loggerHolder = lazy(RalraTiaLoggerProvider)

        init {
            // Loads the application provider class together with the logger
            RalraTiaServiceProvider
        }
    }
}
