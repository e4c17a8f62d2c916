/*
 * The Application is looked up again on every call, and all lookup failures end in one
 * IllegalStateException. Any Throwable during the lookup is only printed, which leaves the
 * provider null. That null then produces the exception, whose message names the
 * ApplicationProvider interface.
 */
package app.dns2

import android.app.Application
import app.api4.ApplicationProvider
import app.text.removeMarkers
import com.alnera.lib.ralratia.RalraTia

/**
 * Resolves the Application through RalraTia's ApplicationProvider. The instance is created once,
 * then reused from the service cache.
 */
object DnsServiceLocator : () -> Application {
    override fun invoke(): Application {
        val defaultKey = "__a(pp_)joi*nt_+def,aul-t".removeMarkers()
        var provider: ApplicationProvider? = null
        try {
            val ralraTia = RalraTia.get()
            // The safe cast turns a cached object of another type into null, so the code falls
            // through to creating a new instance.
            var service = ralraTia.serviceCache()?.get(ApplicationProvider::class.java, defaultKey) as? ApplicationProvider
            if (service == null) {
                // Not cached yet: instantiate the registered implementation and cache it
                val serviceClass = ralraTia.serviceClasses().get(ApplicationProvider::class.java, defaultKey) as Class<*>?
                service = serviceClass?.newInstance() as? ApplicationProvider
                if (service != null) {
                    // Only a successfully created instance is cached, so a failed attempt is
                    // retried on the next call.
                    ralraTia.serviceCache()?.put(ApplicationProvider::class.java, defaultKey, service)
                }
            }
            provider = service
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (provider == null) {
            throw IllegalStateException(
                buildString {
                    append("Nee(d i)mpl* ")
                    append(ApplicationProvider::class.java)
                    append(" in(ter)fac*e")
                }
            )
        }
        return provider.getApplication()
    }
}
