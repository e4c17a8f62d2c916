package downloads

import com.alnera.lib.downloader.db.DownloadDatabase

/**
 * The database of the download tasks.
 */
object TaskStore {
    @Volatile
    @JvmField
    var database: DownloadDatabase? = null
}
