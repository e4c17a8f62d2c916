package downloads

import java.io.File

/**
 * The download manager's settings in force in this process.
 */
object DownloadRuntime {
    @Volatile @JvmField var downloadDir: File? = null
    @Volatile @JvmField var concurrency: Int = 0
    @Volatile @JvmField var autoResume: Boolean = false
    @Volatile @JvmField var notifyEnabled: Boolean = false
}
