package crashplugin

import crashconfig.CrashOptions
import eye.GoldenEye
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Monitor plugin that catches uncaught Java exceptions: each is written to a file in the log
 * directory and reported before the previous handler gets it.
 */
class CrashPlugin(val options: CrashOptions, val priority: Int) : GoldenEye.Plugin() {
    override fun onStart() {
        if (!options.javaEnabled) {
            return
        }
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                val text = StringWriter()
                throwable.printStackTrace(PrintWriter(text))
                val dir = options.logDir
                if (dir != null) {
                    File(dir).mkdirs()
                    File(dir, "crash_" + System.currentTimeMillis() + ".txt")
                        .writeText(thread.name + "\n" + text)
                }
                report(text.toString())
            } catch (ignored: Throwable) {
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
