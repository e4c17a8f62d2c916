/*
 * Names a multi-process key-value store after the application's package name plus a fixed suffix.
 * The package name comes from a Context that is resolved lazily. The resolver first asks
 * RalraTia's cache for an ApplicationProvider under a fixed id. On a miss it looks up a class,
 * instantiates it and caches the instance. It then returns that provider's application.
 */
package app.cloud

import android.content.Context
import app.api4.ApplicationProvider
import app.device5.KeyValueStore
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia

object CloudConfigAuthority : KeyValueStore() {
    /**
     * Resolved on first use, so the store name cannot be computed until an ApplicationProvider is
     * registered with RalraTia.
     */
    val appContext: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED, RalraTiaResolver)

    /**
     * Reading appContext here starts the RalraTia lookup on the first call, so this call fails
     * with that lookup's exception if no provider can be found.
     */
    override fun getStoreName(): String =
        appContext.packageName + AppHelper.removeMarkers("_cl(oud)_co*nfi+g_m,mkv")

    override fun isMultiProcess(): Boolean =
        true

    // Resolves the ApplicationProvider through RalraTia (cache first, then lookup) and returns its application
    object RalraTiaResolver : Function0<Context> {
        override fun invoke(): Context {
            val ralraTiaId = AppHelper.removeMarkers("__a(pp_)joi*nt_+def,aul-t")
            val ralraTiaClass = ApplicationProvider::class.java
            var service: ApplicationProvider? = null
            try {
                val ralraTia = RalraTia.getInstance()
                val cachedService = ralraTia.getCache()?.get(ralraTiaClass, ralraTiaId)
                var candidate = cachedService as? ApplicationProvider
                if (candidate == null) {
                    // A lookup miss yields a null class, so candidate stays null and nothing is
                    // cached.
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
            
            // Every route that finds no provider ends here as an IllegalStateException, never as a
            // null Context.
            if (service == null) {
                throw IllegalStateException(StringBuilder().append("Nee(d i)mpl* ").append(ralraTiaClass).append(" in(ter)fac*e").toString())
            }
            return service.getApplication()
        }
    }
}
