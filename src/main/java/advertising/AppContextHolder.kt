/*
 * Lazily resolves the Application from an ApplicationProvider registered with RalraTia under a
 * fixed name. Because it is a Kotlin lazy, an exception thrown in the block is not cached, so the
 * next access to contextLazy.value retries the whole lookup.
 */
package advertising

import app.api4.ApplicationProvider
import com.alnera.lib.ralratia.RalraTia
import app.text.StringDecoder.st

object AppContextHolder {
    // Application context from the ApplicationProvider registered with RalraTia
    val contextLazy = lazy {
        val name = st("__a(pp_)joi*nt_+def,aul-t")
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.ox.iZ
            // A registered instance is preferred; otherwise a registered class is instantiated
            // through newInstance and stored back, so later lookups get the same object.
            var service = ralraTia.`is`()?.get(ApplicationProvider::class.java, name) as? ApplicationProvider
            if (service == null) {
                val serviceClass = ralraTia.n0().get(ApplicationProvider::class.java, name) as Class<*>?
                service = serviceClass?.newInstance() as? ApplicationProvider
                if (service != null) {
                    ralraTia.`is`()?.put(ApplicationProvider::class.java, name, service)
                }
            }
            provider = service
        } catch (e: Throwable) {
            // Every Throwable in the lookup is swallowed here and surfaces only as the
            // IllegalStateException below.
            e.printStackTrace()
        }
        if (provider == null) {
            throw IllegalStateException("Nee(d i)mpl* " + ApplicationProvider::class.java + " in(ter)fac*e")
        }
        provider.application
    }
}
