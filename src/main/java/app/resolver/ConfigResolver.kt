package app.resolver

import app.config17.Config
import com.alnera.lib.domain_optimization_api.utils.HttpUrl

/** Finds the backup domain config of a request URL and rewrites the URL to that backup domain. */
interface ConfigResolver {
    /** [resource] moved to the backup domain of [config] (looked up when null); null when nothing applies. */
    fun resolveUrl(resource: HttpUrl, config: Config?): HttpUrl?

    /** The backup domain config for [resource]'s origin. */
    fun resolveConfig(resource: HttpUrl): Config
}
