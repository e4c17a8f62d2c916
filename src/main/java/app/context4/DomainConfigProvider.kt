package app.context4

import app.backup.BackupDomainMap
import app.dns2.DohResolver
import app.locator.ResourceHelper.requireService
import app.resolver.ConfigProvider2
import app.text.removeMarkers
import data.ValueHolder
import logging2.DomainLogger
import logging2.Holder

/**
 * Forwards to the ConfigProvider2 service. Without one, start does nothing and getConfig returns
 * defaultConfig.
 */
internal object DomainConfigProvider : ConfigProvider2 {
    override fun start() { lazyProvider.value.value?.start() }
    override fun getConfig(): BackupDomainMap {
        return lazyProvider.value.value?.getConfig() ?: defaultConfig
    }

    /**
     * The DNS options LaunchHelper.initDomainConfig installs: the DoH resolver over the app's
     * domains; null until then.
     */
    @Volatile
    var provider: ValueHolder<DohResolver>? = null

    /** The resolver last taken from [provider]; set back to null whenever a new one is installed. */
    @Volatile
    var cachedProvider: DohResolver? = null

    // Holds null when the service lookup failed
    private val lazyProvider = lazy(ProviderServiceLoader())
    /**
     * A single default-constructed map shared by every fallback call to getConfig.
     */
    private val defaultConfig = BackupDomainMap()

    /**
     * Every Throwable is caught and logged, and the result is wrapped in a Holder. The lazy
     * therefore caches a failed lookup as null and runs it only once.
     */
    private class ProviderServiceLoader : () -> Holder<ConfigProvider2?> {
        override fun invoke(): Holder<ConfigProvider2?> {
            val provider: ConfigProvider2? = try {
                val service = requireService(ConfigProvider2::class.java)
                DomainLogger.debug(
                    tag = removeMarkers("Ser(vic)eUt*il"),
                    msg = removeMarkers("ini(t s)ucc*ess+: s,erv-ice.=") + service::class.java.simpleName
                )
                service
            } catch (e: Throwable) {
                DomainLogger.error(
                    tag = removeMarkers("Ser(vic)eUt*il"),
                    msg = removeMarkers("ini(t e)rro*r: ") + e.message
                )
                null
            }
            return Holder(provider)
        }
    }

}
