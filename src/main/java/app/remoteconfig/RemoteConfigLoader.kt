package app.remoteconfig

import app.backup.BackupDomainMap
import app.domain.DomainResolver as DomainMapResolver
import app.text.removeMarkers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import logging2.DomainLogger

object RemoteConfigLoader {
    suspend fun load(config: BackupDomainMap) = coroutineScope {
        var available: Boolean? = null
        val resolver = DomainMapResolver.lazyResolver.value
        val domainMap = mutableMapOf<String, Any?>()
        DomainLogger.debug(
            "Rem(ote)Con*fig+Man,age-r".removeMarkers(),
            "rea(dy )sor*t d+oma,in:- ".removeMarkers() + config
        )
        // Availability is read concurrently with resolve and awaited before the Triple is built.
        val job = async {
            available = resolver.isAvailable()
        }
        val result = resolver.resolve(config)
        domainMap.putAll(result.first)
        DomainLogger.debug(
            "Rem(ote)Con*fig+Man,age-r".removeMarkers(),
            "sor(ted) Ba*cku+pDo,mai-nMa.p: ".removeMarkers() + config
        )
        job.await()
        // Holds availability, the resolved entries, and the second value returned by resolve.
        Triple(available, domainMap, result.second)
    }
}
