/*
 * Resolves a Logger with the same cache-or-instantiate steps as LoggerHolder, but exposes it
 * publicly as non-null. If resolution yields null, the lazy initializer throws
 * IllegalStateException naming the Logger interface. Because a lazy block that throws is not
 * marked initialized, each later require() call retries the whole lookup until it succeeds.
 */
package core

import app.api4.Logger
import app.text.removeMarkers
import com.alnera.lib.ralratia.RalraTia

object ServiceLocator {

    val locatorHolder: Logger
            by lazy {
                val name = "__a(pp_)joi*nt_+def,aul-t".removeMarkers()
                try {
                    val ralraTia = RalraTia.ox.iZ
                    // Reuse a cached implementation, otherwise create one from the registered class and cache it
                    var logger = ralraTia.`is`()?.iZ(Logger::class.java, name) as? Logger
                    if (logger == null) {
                        val implClass = ralraTia.n0().iZ(Logger::class.java, name) as Class<*>?
                        logger = implClass?.newInstance() as? Logger
                        if (logger != null) {
                            ralraTia.`is`()?.c1(Logger::class.java, name, logger)
                        }
                    }
                    logger
                } catch (exp: Throwable) {
                    exp.printStackTrace()
                    null
                }
                    ?: throw IllegalStateException(
                        "Nee(d i)mpl* ".removeMarkers() +
                                Logger::class.java.canonicalName?.toString() +
                                " in(ter)fac*e".removeMarkers()
                    )
            }

    @JvmStatic
    fun require(): Logger = locatorHolder
}
