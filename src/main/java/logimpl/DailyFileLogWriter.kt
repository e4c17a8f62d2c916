package logimpl

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The [FileLogWriter]: appends lines at or above the set level to one file per day in the log
 * directory.
 */
class DailyFileLogWriter : FileLogWriter {
    @Volatile
    private var level = 3
    private var dir: File? = null
    private var name: String = "log"
    private val day = SimpleDateFormat("yyyyMMdd", Locale.US)
    private val time = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    override fun setup(level: Int, debug: Boolean, logDir: String?, fileName: String?) {
        this.level = if (debug) minOf(level, 2) else level
        this.dir = logDir?.let { File(it) }
        if (!fileName.isNullOrEmpty()) {
            this.name = fileName
        }
    }

    @Synchronized
    override fun write(level: Int, tag: String, message: String) {
        val target = dir ?: return
        if (level < this.level) {
            return
        }
        target.mkdirs()
        val now = Date()
        File(target, name + "_" + day.format(now) + ".txt")
            .appendText(time.format(now) + " " + level + " " + tag + ": " + message + "\n")
    }
}
