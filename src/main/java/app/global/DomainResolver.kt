package app.global

import app.backup.BackupDomain
import app.config17.Config
import app.context4.DomainConfigProvider
import app.resolver.ConfigResolver
import app.text.removeMarkers
import com.alnera.lib.domain_optimization_api.utils.HttpUrl
import java.util.LinkedList

/**
 * Maps a request's origin to a backup scheme, host and port, and caches one result per origin.
 */
class DomainResolver : ConfigResolver {
    override fun resolveUrl(httpUrl: HttpUrl, key: Config?): HttpUrl {
        // An explicit config skips lookup. Any result other than KeyedEntry leaves the URL
        // unchanged.
        val config = key ?: resolveConfig(httpUrl)
        return if (config is Config.KeyedEntry) {
            httpUrl.copy(scheme = config.value.scheme, host = config.value.domain, port = config.value.port)
        } else httpUrl
    }

    override fun resolveConfig(httpUrl: HttpUrl): Config {
        val domainMap = DomainConfigProvider.getConfig()
        // A no-match EmptyConfig is cached as well, so that origin is not searched again.
        return domainMap.cache.getOrPut(httpUrl.origin()) {
            val urlPort = httpUrl.port.takeIf { it != -1 }
            // Reversed so the suffix grows from the last label of the host toward the first.
            val labels = httpUrl.host.split(".".removeMarkers()).reversed()
            // Pairs of (sub-domain prefix, parent domain), optionally with the port appended to the domain
            val candidates = LinkedList<Pair<String, String>>()
            val suffix = StringBuilder()
            labels.forEachIndexed { i, label ->
                if (suffix.isNotEmpty()) {
                    suffix.insert(0, ".".removeMarkers())
                }
                suffix.insert(0, label)
                // A lone last label is never a candidate. A three-label host yields (first label
                // plus separator, last two labels), then (empty prefix, whole host).
                if (i > 0) {
                    val hp = suffix.toString()
                    val prefixBuilder = StringBuilder()
                    for (j in i + 1..labels.lastIndex) {
                        prefixBuilder.insert(0, ".".removeMarkers())
                        prefixBuilder.insert(0, labels[j])
                    }
                    val prefix = prefixBuilder.toString()
                    candidates.add(prefix to hp)
                    if (urlPort != null) {
                        // The port variant is added after the bare domain, so after reversal it is
                        // tried first.
                        candidates.add(prefix to "$hp:$urlPort")
                    }
                }
            }
            // The whole host is tried before its parent domains.
            val sourcePorts = candidates.reversed()
            var maxPriority = Int.MIN_VALUE
            var matchedKey: String? = null
            var matchedDomain: BackupDomain? = null
            for (param in sourcePorts) {
                val config = domainMap[param.second]
                    ?: (if (domainMap.hasFuzzyMatch && param.first.isNotEmpty()) {
                        domainMap.entries.find {
                            val index = it.key.indexOf("*.".removeMarkers())
                            if (index == -1 && index != it.key.length - 1) false
                            else param.second == it.key.substring(index + 2)
                        }?.value
                    } else null)
                    ?: continue
                if (config.isEnable) {
                    val exclude = config.excludeTarget
                    // Any candidate of this host found in the exclusion target skips the config,
                    // not just the current one.
                    val excluded = if (exclude != null) sourcePorts.find {
                        exclude.contains(it.first) || exclude.contains(it.second)
                    } else null
                    // Strictly higher priority is needed, so on a tie the earlier, more specific
                    // candidate keeps the match.
                    if (excluded != null || config.priority <= maxPriority) continue
                    val list = config.list
                    if (list != null) {
                        val hu = list.firstOrNull() ?: continue
                        matchedDomain = BackupDomain().apply {
                            scheme = hu.scheme
                            // The request's sub-domain prefix is kept in front of the backup
                            // domain.
                            domain = param.first + hu.domain
                            port = hu.port
                        }
                        matchedKey = param.second
                        maxPriority = config.priority
                    }
                }
            }
            val key = matchedKey
            val domain = matchedDomain
            if (key == null) Config.EmptyConfig
            else if (domain == null) Config.EmptyConfig
            else Config.KeyedEntry(key, domain)
        }
    }
}
