package app.config17

/**
 * Holds the network module's key-value store once NetManager.init has set it ([netConfig] is
 * app.config17.NetConfig then). Until then nothing is read from or written to the store:
 * RemoteConfigManager checks [netConfig] before caching the fetched backup-domain config and the
 * name of the source it came from.
 */
object AppInfoHolder {

    /** The store NetManager.init hands over; null before init. */
    @JvmStatic
    var netConfig: NetConfig? = null

    /**
     * Name of the source the backup-domain config was last fetched from, as RemoteConfigManager
     * stores it under NetConfig.ConfigKeys.lastBackupKey; null before NetManager.init or before
     * any fetch succeeded. BackupDomainInterceptor and ErrorReporter report it.
     */
    @JvmStatic
    @JvmName("getSource")
    fun source(): String? {
        val store = netConfig ?: return null
        val key = NetConfig.ConfigKeys.lastBackupKey
        return store.getString(key.name, key.fallback)
    }
}
