/*
 * Defines the domain resolver contract and gets its implementation through requireService; the
 * companion's lazy runs DomainResolverLoader on first access only and keeps that instance for
 * later calls.
 */
package app.domain

import app.backup.BackupDomainMap
import app.locator.ResourceHelper.requireService

class DomainResolverLoader : () -> DomainResolver {
    override fun invoke(): DomainResolver {
        return requireService(DomainResolver::class.java)
    }
}

interface DomainResolver {
    fun resolve(backupDomainMap: BackupDomainMap): Pair<Map<String, Boolean>, Long>
    fun refresh()
    fun isAvailable(): Boolean

    companion object Companion {
        val lazyResolver = lazy(DomainResolverLoader())
    }
}
