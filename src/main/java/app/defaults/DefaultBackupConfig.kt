package app.defaults

/**
 * The backup-domain config RemoteConfigManager parses when NetConfig holds no fetched copy (first
 * start, or before NetManager.init). This tree ships no built-in backup domains, so it is the empty
 * domain map: requests keep their own hosts until a config source supplies domains.
 */
object DefaultBackupConfig {
    const val json: String = "{}"
}
