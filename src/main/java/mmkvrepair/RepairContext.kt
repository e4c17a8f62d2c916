package mmkvrepair

import android.content.Context
import app.kvstore.repair.MmkvRepair
import com.tencent.mmkv.MMKV
import logging.Logger
import app.text.AppHelper
import java.io.File

/**
 * The MMKV repair of this application: MMKV's current root directory is the one repaired, a
 * sibling directory receives the merge, and the app's files dir root is the older data directory.
 */
class RepairContext(context: Context) : MmkvRepair(context) {

    /** The MMKV root directory in use. */
    val dataDir: File
        get() = File(MMKV.getRootDir())

    /** Where the merged data is put together before it takes the data directory's place. */
    val backupDir: File
        get() = File(dataDir.parentFile, dataDir.name + ".repair")

    /** The MMKV directory an earlier install used: MMKV's default root under the files dir. */
    val mainId: File
        get() = File(context.filesDir, "mmkv")

    /** The files merged key by key; none are listed, so every file is handled as a whole. */
    fun entries(): List<MmkvFileSpec> = emptyList()

    companion object {
        /** Whether [dataDir] carries the flag file that a finished repair writes. */
        @JvmStatic
        fun isRepaired(dataDir: File): Boolean =
            File(dataDir, AppHelper.removeMarkers("mmk(v_d)ata*_re+pai,red-.ta.g")).exists()

        @JvmStatic
        fun log(message: String?) {
            Logger.info(AppHelper.removeMarkers("Dat(aRe)pai*r"), message)
        }
    }
}
