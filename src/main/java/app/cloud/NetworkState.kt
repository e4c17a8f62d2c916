/*
 * Tells whether the current process is the application's default process. It compares the package
 * name with the resolved process name once and caches the answer. It also builds a content Uri
 * whose authority begins with the package name. Both depend on an application Context resolved
 * lazily through RalraTia. That lookup tries the cache first, then instantiates the looked-up
 * class, and throws IllegalStateException if neither works.
 */
package app.cloud

import android.content.Context
import android.net.Uri
import app.api4.ApplicationProvider
import app.device5.ProcessNameResolver
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia

object NetworkState {
    /**
     * Holds the cached answer. It only means something after checked is true, and it stays
     * publicly writable.
     */
    var connected: Boolean = false
    /**
     * Volatile, so a thread that reads checked as true without the lock also sees the value of
     * connected written before it.
     */
    @Volatile
    internal var checked: Boolean = false
        private set

    internal val appContext: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RalraTiaLookup)
    val configUri: Uri by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ConfigProviderUri)

    // Compares the package name with the current process name; computed once
    fun isConnected(): Boolean {
        if (!checked) {
            // The context is resolved before locking, so the RalraTia lookup never runs while this
            // monitor is held.
            val context: Context = appContext
            synchronized(this) {
                if (!checked) {
                    // If resolveProcessName returns exactly the package name, the result is true.
                    // Any other value, including null, gives false.
                    connected = context.packageName == ProcessNameResolver.resolveProcessName(context)
                    // This is set after connected, so the volatile write publishes the answer to
                    // readers outside the lock.
                    checked = true
                }
            }
        }
        return connected
    }

    object ConfigProviderUri : Function0<Uri> {
        override fun invoke(): Uri {
            val authority = appContext.packageName + AppHelper.removeMarkers(".Co(nfi)gPr*ovi+der,/")
            // The Uri is a scheme prefix, then the authority, then a path. Each literal part
            // passes through removeMarkers first.
            return Uri.parse(AppHelper.removeMarkers("con(ten)t:/*/") + authority + AppHelper.removeMarkers("fet(ch_)upd*ate"))
        }
    }

    object RalraTiaLookup : Function0<Context> {
        override fun invoke(): Context {
            val ralraTiaId = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
            val ralraTiaClass = ApplicationProvider::class.java
            var service: ApplicationProvider? = null
            try {
                val ralraTia = RalraTia.getInstance()
                val cachedService = ralraTia.getCache()?.get(ralraTiaClass, ralraTiaId)
                var candidate = cachedService as? ApplicationProvider
                if (candidate == null) {
                    val delegateClass = ralraTia.getLookup().get(ralraTiaClass, ralraTiaId) as Class<*>?
                    candidate = delegateClass?.newInstance() as? ApplicationProvider
                    if (candidate != null) {
                        ralraTia.getCache()?.put(ralraTiaClass, ralraTiaId, candidate)
                    }
                }
                service = candidate
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            
            if (service == null) {
                throw IllegalStateException(StringBuilder().append("Nee(d i)mpl* ").append(ralraTiaClass).append(" in(ter)fac*e").toString())
            }
            return service.getApplication()
        }
    }
}
