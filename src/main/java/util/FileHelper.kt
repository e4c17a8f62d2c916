package util

import app.fileutil.FileUtils
import java.io.File

/**
 * File helpers for cache clearing: removes a directory's contents through FileUtils.
 */
object FileHelper {
    /** Deletes everything under [dir]; a null or missing directory counts as deleted. */
    fun deleteRecursively(dir: File?): Boolean {
        return dir == null || FileUtils.deleteRecursively(dir)
    }
}
