package app.audio2

import android.util.Log
import java.io.File

/**
 * The app's shared logger: writes each tagged message to logcat through android.util.Log.
 */
object Logger {

    /**
     * Folder for third-party SDK log files (BaseLivePusher puts the Agora SDK's log there):
     * DatingApplication's start sets it to 3rd_log under the app's files dir; until then under the
     * process's temp dir (the app cache on Android), which the fields below keep as their default.
     */
    @JvmField
    var logDir: String = File(System.getProperty("java.io.tmpdir") ?: ".", "log").path

    /** The log folder, read by callers that build log file names in it. */
    @JvmField
    var tagPrefix: String = logDir

    /** The log folder, the first path that log collectors report. */
    @JvmField
    var lastMessage: String = logDir

    /** The log folder, handed to crash reporting. */
    @JvmField
    var logPath: String = logDir

    /** This logger under the names its callers use for it. */
    @JvmField
    val ErrorLogger: Logger = this

    @JvmField
    val DebugLogger: Logger = this

    /** This logger, for Kotlin callers that name the object's INSTANCE. */
    val INSTANCE: Logger
        get() = this

    @JvmField
    val instance: Logger = this

    @JvmField
    val sInstance: Logger = this

    @JvmField
    val DEFAULT: Logger = this

    @JvmField
    val shared: Logger = this

    @JvmField
    val fileKit: Logger = this

    @JvmStatic
    fun v(tag: String?, msg: Any?) {
        Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    /** Builds the message only when it is logged. */
    @JvmStatic
    fun d(tag: String?, msg: () -> Any?) {
        Log.d(tag, msg().toString())
    }

    @JvmStatic
    fun debug(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun log(tag: String?, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun info(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun logInfo(tag: String?, msg: Any?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun warn(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    fun warning(tag: String?, msg: Any?) {
        Log.w(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: Any?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, msg: Any?, tr: Throwable? = null) {
        Log.e(tag, msg.toString(), tr)
    }

    /** Logs a failure that should never happen. */
    @JvmStatic
    fun f(tag: String?, msg: Any?) {
        Log.e(tag, msg.toString())
    }

    /** Appends value to builder and logs the whole line under tag. */
    @JvmStatic
    fun appendAndLog(builder: StringBuilder, value: Any?, logger: Any?, tag: String?) {
        builder.append(value)
        d(tag, builder.toString())
    }

    /** Logs the text with the value after it. */
    @JvmStatic
    fun logToSink(tag: String?, text: String, value: Any?) {
        d(tag, text + value)
    }

    /** Logs the text and the error through builder, with the error's stack trace. */
    @JvmStatic
    fun logWithStack(text: String, builder: StringBuilder, error: Throwable?, logger: Any?, tag: String?) {
        builder.append(text).append(error)
        e(tag, builder.toString(), error)
    }
}
