package app.download

import core.CoreContext
import java.io.File

/**
 * The cache folder for downloads of one file extension, created when missing; the path ends with
 * a separator so a file name can be appended.
 */
fun ensureCacheDir(extension: String): String {
    val dir = File(CoreContext.application.cacheDir, extension)
    if (!dir.exists()) {
        dir.mkdirs()
    }
    return dir.absolutePath + File.separator
}
