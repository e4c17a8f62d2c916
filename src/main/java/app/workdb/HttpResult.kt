package app.workdb

import androidx.work.Logger

/**
 * Names used when the WorkDatabase moves to the no-backup directory: the log tag, made with
 * WorkManager's own tag prefix, and the suffixes of the files SQLite keeps beside the database.
 */
object HttpResult {
    @JvmField
    val tag: String = Logger.tagWithPrefix("WrkDbPathHelper")

    @JvmField
    val suffixes: List<String> = listOf("-journal", "-shm", "-wal")
}
