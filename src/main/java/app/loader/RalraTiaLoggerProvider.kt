/*
 * Produces the Logger behind LoggerFacade's lazy holder: it looks one up in the object from is()
 * under a fixed id, or else instantiates the class n0().iZ returns and stores it back via put for
 * reuse.
 */
package app.loader

import LongFormatter.FieldAppender
import app.api4.Logger
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import kotlin.jvm.internal.Lambda

internal object RalraTiaLoggerProvider : Lambda<Logger>(0), Function0<Logger> {
    override fun invoke(): Logger {
        val appId = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var provider: Logger? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            var cache = ralraTia.`is`()?.get(Logger::class.java, appId) as? Logger
            if (cache == null) {
                val providerClass = ralraTia.n0().iZ(Logger::class.java, appId) as Class<*>?
                cache = providerClass?.newInstance() as? Logger
                if (cache != null) {
                    ralraTia.`is`()?.put(Logger::class.java, appId, cache)
                }
            }
            provider = cache
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        // A missing class or any throwable caught above leaves provider null, which ends in
        // IllegalStateException naming Logger.
        return provider ?: throw IllegalStateException(
            FieldAppender.appendWithClass("Nee(d i)mpl* ", StringBuilder(), Logger::class.java, " in(ter)fac*e")
                .toString())
    }
}
