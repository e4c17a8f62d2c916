package migration

import core.CoreContext
import java.io.File

/**
 * The SharedPreferences files moved into MMKV at start-up: every one the app has on disk.
 */
object SpMigration {
    /** Names of the app's SharedPreferences files. */
    @JvmStatic
    val names: List<String>
        get() {
            val dir = File(CoreContext.application.applicationInfo.dataDir, "shared_prefs")
            return dir.listFiles { file -> file.isFile && file.name.endsWith(".xml") }
                ?.map { it.name.removeSuffix(".xml") }
                ?.sorted()
                ?: emptyList()
        }

    /** Outcome of one file's import: whether it worked and how many keys it moved. */
    class Result(val success: Boolean, val keyCount: Int)
}
