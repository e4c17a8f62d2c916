/*
 * Forwards ConfigResolver calls to an implementation found through requireService on first use,
 * and falls back to a null URL or Config.EmptyConfig when none was found. The lookup runs once
 * inside a Kotlin lazy. A failed lookup is logged and kept as a Holder with null, so later calls
 * do not retry it.
 */
package app.context4

import app.config17.Config
import app.locator.ResourceHelper.requireService
import app.resolver.ConfigResolver
import app.text.removeMarkers
import com.alnera.lib.domain_optimization_api.utils.HttpUrl
import logging2.DomainLogger
import logging2.Holder

object ResolverProxy : ConfigResolver {
    override fun resolveUrl(resource: HttpUrl, config: Config?): HttpUrl? {
        // A null result means either that no resolver was loaded or that the loaded resolver
        // itself returned null.
        return lazyResolver.value.value?.resolveUrl(resource, config)
    }

    override fun resolveConfig(resource: HttpUrl): Config {
        return lazyResolver.value.value?.resolveConfig(resource) ?: Config.EmptyConfig
    }

    // Holds null when the service lookup failed
    private val lazyResolver = lazy(ResolverServiceLoader())

    private class ResolverServiceLoader : () -> Holder<ConfigResolver?> {
        override fun invoke(): Holder<ConfigResolver?> {
            // Catching Throwable means that errors from requireService or from logging end in a
            // null resolver and never escape the lazy initializer.
            val resolver: ConfigResolver? = try {
                val service = requireService(ConfigResolver::class.java)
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
            return Holder(resolver)
        }
    }

}
