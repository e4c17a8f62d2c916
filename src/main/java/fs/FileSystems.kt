package fs

import okio.FileSystem

/**
 * The file system the download manager works on: the system one.
 */
object FileSystems {
    @JvmStatic
    fun get(): FileSystem = FileSystem.SYSTEM
}
