/*
 * Holds a network callback that starts a config fetch when a network becomes available and
 * ConfigManager's cache is still empty. It also keeps a registration flag and a lazily resolved
 * application Context. The Context lookup tries RalraTia's cache under a fixed id first. Failing
 * that, it instantiates the looked-up class and caches it. Any failure is printed and then raised
 * as an IllegalStateException.
 */
package app.cloud

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.api4.ApplicationProvider
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import com.alnera.lib.cloudconfig.core.ConfigManager

object NetworkMonitor {
    // Fetches the config again once a network becomes available and nothing is cached yet
    val callback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // An empty cache is the only trigger, so a network change after a successful fetch
            // does not fetch again.
            if (ConfigManager.configCache.isEmpty()) {
                ConfigManager.fetchConfig()
            }
        }

        // A lost network takes no action beyond the default.
        override fun onLost(network: Network) {
            super.onLost(network)
        }
    }

    val resolver: Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkServiceLookup)

    /**
     * The flag starts false and nothing in this object changes it. It is a plain field with no
     * synchronization.
     */
    var registered: Boolean = false

    object NetworkServiceLookup : Function0<Context> {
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
