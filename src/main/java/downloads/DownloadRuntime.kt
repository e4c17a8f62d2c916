package downloads

import java.io.File

/**
 * The download manager's settings in force in this process.
 */
object DownloadRuntime {
    @Volatile @JvmField var downloadDir: File? = null
    @Volatile @JvmField var notifyEnabled: Boolean = false
}
