/*
 * Lazily resolves one Logger for this package through RalraTia under a fixed name string. On first
 * access it asks RalraTia's instance store, and on a miss it instantiates the registered
 * implementation class and stores it back. Any exception is printed and yields null, which stays
 * as the value because the lazy block runs only once.
 */
package app.cloudconfig

import app.api4.Logger
import app.text.removeMarkers
import com.alnera.lib.ralratia.RalraTia

internal object LoggerHolder {

    val loggerHolder: Logger?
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
            }

    /**
     * Plain alias for loggerHolder, exposed as a static getter for Java callers.
     */
    @JvmStatic
    val logger: Logger?
        get() = loggerHolder

}
