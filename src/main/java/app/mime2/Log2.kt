/*
 * Forwards each logging call unchanged to a Logger found through ResourceHelper. The lookup is
 * deferred by lazy until the first message, and the same Logger is reused afterwards; instance is
 * the shared entry point for callers.
 */
package app.mime2

import app.api4.Logger
import app.locator.ResourceHelper

class Log2: Logger {
    companion object {
        val instance = Log2()

        val loggerProvider = lazy {
            ResourceHelper.requireService(Logger::class.java)
        }

        fun getLogger(): Logger {
            return loggerProvider.value
        }
    }

    override fun d(tag: String, msg: String) {
        getLogger().d(tag, msg)
    }

    override fun e(tag: String, msg: String) {
        getLogger().e(tag, msg)
    }

    override fun i(tag: String, msg: String) {
        getLogger().i(tag, msg)
    }

    override fun v(tag: String, msg: String) {
        getLogger().v(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        getLogger().w(tag, msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable) {
        getLogger().e(tag, msg, throwable)
    }
}
