/*
 * Returns the application from an ApplicationProvider found under a fixed id in the object from
 * is(), or else instantiated from the class n0().iZ returns and put back for reuse.
 */
package app.loader

import LongFormatter.FieldAppender
import app.api4.ApplicationProvider
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import kotlin.jvm.internal.Lambda

internal object RalraTiaServiceProvider : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val appId = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            var cache = ralraTia.`is`()?.get(ApplicationProvider::class.java, appId) as? ApplicationProvider
            if (cache == null) {
                val providerClass = ralraTia.n0().iZ(ApplicationProvider::class.java, appId) as Class<*>?
                cache = providerClass?.newInstance() as? ApplicationProvider
                if (cache != null) {
                    // When is() yields null, the new instance is used but not stored, so the next
                    // call builds another.
                    ralraTia.`is`()?.put(ApplicationProvider::class.java, appId, cache)
                }
            }
            provider = cache
        } catch (th: Throwable) {
            th.printStackTrace()
        }

        // Printed failures leave provider null, which throws before getApplication runs.
        return (provider ?: throw IllegalStateException(
            FieldAppender.appendWithClass("Nee(d i)mpl* ", StringBuilder(), ApplicationProvider::class.java, " in(ter)fac*e")
                .toString())).getApplication()
    }
}
