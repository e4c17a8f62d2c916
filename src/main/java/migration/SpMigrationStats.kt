package migration

import java.util.concurrent.ConcurrentHashMap

/**
 * Per-file results of the SharedPreferences migration in this process: keys moved and time taken.
 */
object SpMigrationStats {
    /** Keys moved and milliseconds taken, by SharedPreferences name. */
    @JvmField
    val results = ConcurrentHashMap<String, LongArray>()

    @JvmStatic
    fun record(count: Int, name: String, costMillis: Long) {
        results[name] = longArrayOf(count.toLong(), costMillis)
    }
}
