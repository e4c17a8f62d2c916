package app.logs

import app.upload.Logger
import java.io.File

/**
 * Accepts a log file when no file names are given, or when its name is one of the given file names.
 */
class LogFileFilter(val logTag: LogUploader,
                    fileSet: java.util.LinkedHashSet<java.io.File>,
                    val fileNames: List<String>?) : (File) -> Boolean
{
    // not filled in by the constructor, the given set is left unused
    var fileSet: Set<File>? = null

    /**
     * Logs the checked file name and tells whether the file is accepted.
     */
    override fun invoke(file: File): Boolean {
        // Every checked file is logged before the decision, so rejected files are logged too.
        Logger.i(logTag.tag, "7349955fa" + file.name)

        // checking if there is a list of file names to look for
        val fileNames = this.fileNames
        // A null list and an empty list both accept every file. Otherwise only an exact,
        // case-sensitive match of the bare file name passes.
        if(fileNames != null && fileNames.isNotEmpty()) {
            // there is a list of file names to look for, checking if the actual file name match one of them
            return fileNames.contains(file.name)
        }

        // there is no list of file names to look for, all files are accepted
        return true
    }
}
