/*
 * Loads AppConfig once per Bootstrap and, during construction, resolves each optional
 * RalraTia-backed service only when its matching setting enables it, leaving the property null
 * otherwise. Resolution goes through lookupImplementation, which repeats LoggerHolder's
 * cache-or-instantiate steps for any requested type. A companion helper filters cached attribution
 * data by its referrer.
 */
package core

import app.attribution.model.AttributionData
import app.attribution2.AppConfig
import app.text.removeMarkers
import ralratia.api.JointBase
import ralratia.api.JointBridge
import ralratia.api.JointChannel
import ralratia.api.JointHook
import ralratia.api.JointPlugin
import ralratia.api.JointRouter
import ralratia.api.JointService
import ralratia.api.JointSession
import ralratia.api.JointTask
import com.alnera.lib.ralratia.RalraTia

internal class Bootstrap {

    private val configHolder: AppConfig
            by lazy {
                AppConfig.AppConfigLoader.loadInstance()
            }
    val settings: AppConfig get() = configHolder
    /**
     * Property initializers run in declaration order during construction, so this first read of
     * settings is where AppConfig is loaded, before any service lookup.
     */
    val deviceInfo: JointService? = if (settings.isAutoTrackEnabled)
        JointService.Provider.get() else null
    val appInfo: JointSession? = if (settings.isInitEnabled)
        lookupImplementation<JointSession>() else null
    /**
     * An empty tag leaves networkInfo null without any lookup.
     */
    val networkInfo: JointRouter? = if (settings.tag.isNotEmpty())
        lookupImplementation<JointRouter>() else null
    /**
     * A null or blank key skips the lookup; for example, tokenKey "  " gives a null signer.
     */
    val signer: JointTask? = if (!settings.tokenKey.isNullOrBlank())
        lookupImplementation<JointTask>() else null
    val storage: JointPlugin? = if (!settings.appToken.isNullOrBlank())
        lookupImplementation<JointPlugin>() else null
    val uploader: JointHook? = if (settings.isTestMode)
        lookupImplementation<JointHook>() else null
    val configValues: JointChannel? = if (settings.isLoggingEnabled)
        lookupImplementation<JointChannel>() else null
    val tracker: JointBridge? = if (settings.isOfflineMode)
        lookupImplementation<JointBridge>() else null

    companion object {
        /**
         * Keeps the cached data only when its referrer is non-blank and not the literal "UNKNOWN";
         * a null argument, a null cache, a referrer "" or "UNKNOWN" all give null.
         */
        fun extractUserInfo(attributionData: JointBase?): AttributionData? {
            return attributionData?.getCache()?.let { data ->
                if (!data.referrer.isNullOrBlank() &&
                    data.referrer != "UNKNOWN"
                )
                    data
                else null
            }
        }
    }
}

// Reuses a cached implementation, otherwise creates one from the registered class and caches it
private inline fun <reified T : Any> lookupImplementation(): T? {
    val name = "__a(pp_)joi*nt_+def,aul-t".removeMarkers()
    return try {
        val ralraTia = RalraTia.ox.iZ
        // The reified T makes T::class.java the interface asked for at each call site, and as?
        // gives null instead of throwing if the stored object is not a T.
        var service = ralraTia.`is`()?.iZ(T::class.java, name) as? T
        if (service == null) {
            val implClass = ralraTia.n0().iZ(T::class.java, name) as Class<*>?
            service = implClass?.newInstance() as? T
            if (service != null) {
                ralraTia.`is`()?.c1(T::class.java, name, service)
            }
        }
        service
    } catch (exp: Throwable) {
        // Any failure, including a missing or non-instantiable class, is printed and becomes null,
        // so the matching Bootstrap property is just null.
        exp.printStackTrace()
        null
    }
}
