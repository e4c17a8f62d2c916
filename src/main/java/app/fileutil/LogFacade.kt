package app.fileutil

import app.api4.Logger
import app.text.StringDecoder
import classes.ClassText
import com.alnera.lib.ralratia.RalraTia

object LogFacade : Logger {
    val lazyLogger: Lazy<Logger> = lazy(LoggerLoader)

    /** This object, for callers that reach it through a field. */
    @JvmField
    val instance: LogFacade = this

    /** This object, for callers that reach it through a getter. */
    @JvmStatic
    fun getInstance(): LogFacade = this

    /** Same as [i]. */
    fun info(tag: String, message: String) = i(tag, message)

    /** Same as [w]. */
    fun warn(tag: String, message: String) = w(tag, message)

    /** Same as [e] with a throwable. */
    fun error(tag: String, message: String, throwable: Throwable) = e(tag, message, throwable)

    /**
     * The first log call triggers the RalraTia lookup. If that lookup throws, Kotlin's lazy stays
     * uninitialized and the next call tries again.
     */
    fun delegate(): Logger = lazyLogger.value

    override fun d(tag: String, message: String) {
        delegate().d(tag, message)
    }

    override fun e(tag: String, message: String) {
        delegate().e(tag, message)
    }

    override fun i(tag: String, message: String) {
        delegate().i(tag, message)
    }

    override fun v(tag: String, message: String) {
        delegate().v(tag, message)
    }

    override fun w(tag: String, message: String) {
        delegate().w(tag, message)
    }

    override fun e(tag: String, message: String, throwable: Throwable) {
        delegate().e(tag, message, throwable)
    }

    // Resolves the Logger registered with RalraTia, caching a newly created instance.
    object LoggerLoader : () -> Logger {
        override fun invoke(): Logger {
            val serviceName: String = StringDecoder.decode("__a(pp_)joi*nt_+def,aul-t")
            var loggerInstance: Logger? = null

            try {
                val joint = RalraTia.Holder.INSTANCE

                // Cached instance first. On a miss, the registered class is instantiated and
                // cached, so later lookups reuse one instance.
                var found = joint.serviceCache()?.get(Logger::class.java, serviceName) as? Logger
                if (found == null) {
                    val service = joint.serviceClasses().get(Logger::class.java, serviceName) as Class<*>?
                    found = service?.newInstance() as? Logger

                    if (found != null) {
                        joint.serviceCache()?.put(Logger::class.java, serviceName, found)
                    }
                }
                loggerInstance = found
            } catch (e: Throwable) {
                // Any lookup failure is only printed here; it then falls through to the
                // IllegalStateException below.
                e.printStackTrace()
            }

            // Throws when no Logger is registered, so every LogFacade call fails until one is.
            return loggerInstance ?: throw IllegalStateException(
                ClassText.append("Nee(d i)mpl* ", StringBuilder(), Logger::class.java, " in(ter)fac*e").toString()
            )
        }
    }
}
