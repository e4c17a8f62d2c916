/*
 * Works out the name of the current process and whether it equals the app's package name, keeping
 * the first answer in cachedProcessName. getProcessName searches ActivityManager's running-process
 * list for the current pid first, and only if that yields nothing reads /proc/<pid>/cmdline;
 * isMainProcess compares that result with context.packageName.
 */
package app.upload

import android.app.ActivityManager
import android.content.Context
import app.text.AppHelper
import java.io.FileInputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppUtils {
    val TAG = "GE#" + AppHelper.decode("App(Uti)l")

    private val md5Digest: ThreadLocal<MessageDigest> = object : ThreadLocal<MessageDigest>() {
        override fun initialValue(): MessageDigest {
            try {
                return MessageDigest.getInstance(AppHelper.decode("MD5"))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(AppHelper.decode("Ini(tia)liz*e M+D5 ,fai-led.."), e)
            }
        }
    }
    private val sha256Digest: ThreadLocal<MessageDigest>? =
        object : ThreadLocal<MessageDigest>() {
            override fun initialValue(): MessageDigest {
                try {
                    return MessageDigest.getInstance(AppHelper.decode("SHA(-25)6"))
                } catch (e: NoSuchAlgorithmException) {
                    throw RuntimeException(AppHelper.decode("Ini(tia)liz*e S+HA2,56--DIG.EST/ fa0ile1d."), e)
                }
            }
        }
    var fallbackProcessName: String? = null

    private var cachedProcessName: String? = null

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val processName = getProcessName(context)
        // An empty resolved name is swapped for a decoded fallback before comparing with the
        // package name.
        return context.packageName == if (processName.isEmpty()) AppHelper.decode("") else processName
    }

    fun getProcessName(context: Context?): String {
        // A null context returns at once and leaves the cache untouched.
        if (context == null) {
            return AppHelper.decode("")
        }
        // Once set, the cached value is returned on every later call, including a fallback stored
        // after a failed lookup.
        cachedProcessName?.let { return it }
        val pid = android.os.Process.myPid()
        if (pid <= 0) {
            val name = AppHelper.decode("")
            cachedProcessName = name
            return name
        }
        val processList = (context.getSystemService(AppHelper.decode("act(ivi)ty")) as ActivityManager).runningAppProcesses
        // The list may be null; the first entry with a matching pid wins, and any exception is
        // logged before falling through to /proc.
        processList?.let {
            try {
                val processInfo = it.firstOrNull {
                    it.pid == pid
                }
                processInfo?.let {
                    cachedProcessName = it.processName
                    return it.processName
                }
            } catch (e: Exception) {
                Logger.e(TAG, "getProcessNameInternal exception:${e.message}")
            }
        }
        // One read into 128 bytes, so longer command lines are cut at 128 bytes.
        val buffer = ByteArray(128)
        var inputStream: FileInputStream? = null
        // Whatever this try yields, including the error fallback, is stored by the trailing also.
        return try {
            inputStream = FileInputStream("/proc/$pid/cmdline")
            var len = inputStream.read(buffer)
            if (len > 0) {
                // the name ends at the first byte <= 0 (NUL terminator or non-ASCII)
                for (i in 0 until len) {
                    // For example, 12 name bytes followed by a 0 and arguments gives len 12,
                    // dropping the arguments.
                    if (buffer[i] <= 0) {
                        len = i
                        break
                    }
                }
                String(buffer, 0, len, Charset.forName(AppHelper.decode("UTF(-8")))
            } else {
                AppHelper.decode("")
            }
        } catch (e: java.lang.Exception) {
            Logger.e(TAG, "getProcessNameInternal exception:${e.message}")
            AppHelper.decode("")
        } finally {
            inputStream?.let {
                try {
                    it.close()
                } catch (e: java.lang.Exception) {
                    Logger.e(TAG, e.message)
                }
            }
        }.also { cachedProcessName = it }
    }
}
