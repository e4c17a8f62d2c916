package app.logs

import app.upload.Logger
import java.io.File

/**
 * Accepts a log file when no file names are given, or when its name is one of the given file names.
 */
class LogNameFilter(val logTag: LogUploader, val fileNames: List<String>?) : (File) -> Boolean {
    /**
     * Logs the checked file name and tells whether the file is accepted.
     */
    override fun invoke(file: File): Boolean {
        // Logged before deciding, so rejected files show up as well.
        Logger.i(logTag.tag, "8613c0efdee" + file.name)

        // checking if there is a list of file names to look for
        val fileNames = this.fileNames
        // Null and empty lists both mean every file is accepted. Otherwise only an exact,
        // case-sensitive match on the file name passes.
        if(fileNames != null && fileNames.isNotEmpty()) {
            // there is a list of file names to look for, checking if the actual file name match one of them
            return fileNames.contains(file.name)
        }
        // there is no list of file names to look for, all files are accepted
        return true
    }
}
