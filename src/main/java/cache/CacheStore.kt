package cache

import android.os.ConditionVariable
import com.alnera.lib.downloader.db.DownloadDatabase

/**
 * The download cache of this process: its settings, its database and the gate that stays closed
 * until a cleanup pass has run.
 */
object CacheStore {
    @Volatile
    @JvmField
    var settings: CacheSettings? = null

    @Volatile
    @JvmField
    var database: DownloadDatabase? = null

    @JvmField
    val gate = ConditionVariable()
}
