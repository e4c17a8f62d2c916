package app.resolver

import app.backup.BackupDomainMap

/** Provides the backup domain map the domain resolver reads, loading it on [start]. */
interface ConfigProvider2 {
    fun start()

    fun getConfig(): BackupDomainMap
}
