package files

import okio.FileSystem
import okio.Path.Companion.toOkioPath
import java.io.File

/**
 * File operations of the download manager on a given file system.
 */
object FileOps {
    /** Creates [dir] with its missing parents. */
    @JvmStatic
    fun createDirectory(fileSystem: FileSystem, dir: File) {
        fileSystem.createDirectories(dir.toOkioPath())
    }
}
