/*
 * Gives access to the app's Logger, resolved lazily through RalraTia under a fixed key on the
 * first read of service. If no cached instance is found, a registered class is instantiated
 * instead, and an IllegalStateException is thrown when neither path yields a Logger.
 */
package app.ralratia.holder

import app.api4.Logger
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia

object ServiceHolder {
    private val serviceHolder =
        lazy {
            val key = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
            var logger: Logger? = null
            try {
                val ralraTia = RalraTia.ox.iZ
                // Cached instance first, otherwise instantiate the registered class and cache it
                var instance = ralraTia.`is`()?.iZ(Logger::class.java, key) as? Logger
                if (instance == null) {
                    val serviceClass = ralraTia.n0().iZ(Logger::class.java, key) as Class<*>?
                    instance = serviceClass?.newInstance() as? Logger
                    if (instance != null) {
                        ralraTia.`is`()?.c1(Logger::class.java, key, instance)
                    }
                }
                logger = instance
            } catch (e: Throwable) {
                // The error is only printed, so it surfaces only as the exception below.
                e.printStackTrace()
            }
            // The exception escapes lazy's initializer, so nothing is stored and the next read of
            // service repeats the whole lookup.
            logger
                ?: throw IllegalStateException(
                    "Nee(d i)mpl* ${Logger::class.java} in(ter)fac*e"
                )
        }
    val service by serviceHolder
}
