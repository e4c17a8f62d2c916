package util

import java.io.File

/**
 * File helpers for cache clearing.
 */
object FileHelper {
    /** Deletes [dir] with everything under it; a null or missing directory counts as deleted. */
    fun deleteRecursively(dir: File?): Boolean {
        return dir == null || dir.deleteRecursively()
    }
}
