/*
 * Collects stateless helpers for file sizes and deletion, screen dimensions, IMMessage remote
 * extensions and small value-to-string conversions. The object keeps no state, so its helpers can
 * be called in any order. The extension functions are members of the object, so Kotlin callers
 * need the object in scope, while @JvmStatic lets Java call them as static methods that take the
 * receiver first.
 */
package app.upload3

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.audio2.Logger
import app.im.ExtensionKeys
import app.msg.MessageWay as ExtensionValue
import app.text.AppHelper
import com.netease.nimlib.sdk.msg.model.IMMessage
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.math.BigDecimal

object CallAPIImpl {


    /**
     * Sums file lengths depth-first, recursing into each subdirectory. A null file throws at
     * file!!, and the catch turns that into a logged error and a result of 0. An exception later
     * in the loop returns the sum gathered so far, and an empty or unlistable directory gives 0.
     */
    @JvmStatic
    fun getFolderSize(file: File?): Long {
        var size: Long = 0
        try {
            val fileList = file!!.listFiles()
            if (fileList == null || fileList.isEmpty()) {
                return 0
            }
            for (aFileList in fileList) {
                if (aFileList.isDirectory) {
                    size += getFolderSize(aFileList)
                } else {
                    size += aFileList.length()
                }
            }
        } catch (e: Exception) {
            Logger.error(
                AppHelper.removeMarkers("App(Cac)heU*til"),
                e.message ?: AppHelper.removeMarkers("")
            )
        }
        return size
    }

    /**
     * Divides by 1024 until the value falls below the next unit, then prints it with two decimals
     * using rounding mode 4, BigDecimal.ROUND_HALF_UP. For example, 1536.0 gives 1.5 kilobytes,
     * printed as 1.50 with the kilobyte suffix. Values of 1024 terabytes or more stay in
     * terabytes.
     */
    @JvmStatic
    fun formatFileSize(size: Double): String {
        val fileSizeString: String
        val kiloByte = size / 1024.0
        if (kiloByte < 1) {
            return AppHelper.removeMarkers("0 K(B")
        }
        val megaByte = kiloByte / 1024.0
        if (megaByte < 1) {
            // Building from toString keeps the double's short decimal form before rounding.
            val bd1 = BigDecimal(kiloByte.toString())
            val bd2 = bd1.setScale(2, 4)
            fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" KB")
            return fileSizeString
        }
        val gigaByte = megaByte / 1024.0
        if (gigaByte < 1) {
            val bd1 = BigDecimal(megaByte.toString())
            val bd2 = bd1.setScale(2, 4)
            fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" MB")
            return fileSizeString
        }
        val teraBytes = gigaByte / 1024.0
        if (teraBytes < 1) {
            val bd1 = BigDecimal(gigaByte.toString())
            val bd2 = bd1.setScale(2, 4)
            fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" GB")
            return fileSizeString
        }
        val bd1 = BigDecimal(teraBytes)
        val bd2 = bd1.setScale(2, 4)
        fileSizeString = bd2.toPlainString() + AppHelper.removeMarkers(" TB")
        return fileSizeString
    }


    /**
     * Throws NullPointerException when the context returns no service for the name. From API 30
     * (R) it reads the current window's bounds; before that, it reads the default display's
     * metrics.
     */
    @JvmStatic
    fun Context.getScreenWidth() : Int{
        val systemService = this.getSystemService(AppHelper.removeMarkers("win(dow"))
            ?: throw NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6vie7w.W8ind9owM:ana;ger"))
        val windowManager = systemService as WindowManager
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return bounds.width()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    }

    /**
     * Uses the same lookup and version split as getScreenWidth, returning the height.
     */
    @JvmStatic
    fun Context.getScreenHeight(): Int {
        val systemService = this.getSystemService(AppHelper.removeMarkers("win(dow"))
            ?: throw NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6vie7w.W8ind9owM:ana;ger"))
        val windowManager = systemService as WindowManager
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            return bounds.height()
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    }

    /**
     * A message with no extension map gets a new one-entry map. Otherwise the key is put into the
     * existing map, which is then written back through the setter. The map key is key.key, and a
     * null value is stored as an entry.
     */
    @JvmStatic
    fun IMMessage.putRemoteExtension(key: ExtensionKeys, value: Any?) {
        if (remoteExtension == null) {
            remoteExtension =
                mapOf(Pair(key.key, value))
        } else {
            val remoteExtension: MutableMap<String, Any?> = this.remoteExtension
            remoteExtension[key.key] = value
            this.remoteExtension = remoteExtension
        }
    }

    @JvmStatic
    fun IMMessage.putLazyRemoteExtension(key: ExtensionKeys, value: ExtensionValue) {
        // Stores the value property of the given value, not the value object itself.
        putRemoteExtension(key, value.value)
    }

    /**
     * Does nothing for null. An IOException from close is printed, while any other exception still
     * propagates.
     */
    @JvmStatic
    fun Closeable?.closeQuietly() {
        if (this == null) {
            return
        }
        try {
            this.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Time left from [timeMs] until [targetMs], or 0 when either value is not positive.
     */
    @JvmStatic
    public fun remainingTime(timeMs: Long, targetMs: Long): Long {
        // Example: timeMs 1000 and targetMs 4000 give 3000, while a targetMs of 500 gives 0
        // instead of -500.
        if (timeMs <= 0 || targetMs <= 0) return 0
        val remaining = targetMs - timeMs
        return if (remaining > 0) remaining else 0
    }

    /**
     * Only true selects the "1" input; false and null both select "0", and either one goes through
     * removeMarkers.
     */
    @JvmStatic
    fun Boolean?.boolToFlag(): String = AppHelper.removeMarkers(if (this == true) "1" else "0")

    /**
     * Null, zero and negative values all take the "0" branch; for example, 42 gives "42" and -5
     * gives the same as null.
     */
    @JvmStatic
    fun Long?.longToPositiveString(): String = if (this == null || this <= 0) AppHelper.removeMarkers("0") else this.toString()

    /**
     * Children are deleted first because File.delete removes a directory only when it is empty. If
     * list() returns null, the children are skipped and the directory's own delete can fail. The
     * Boolean results of delete are ignored, so failures pass silently.
     */
    @JvmStatic
    public fun File?.deleteRecursively() {
        if (this == null) return

        if (isDirectory) {
            val entries = list()
            if (entries != null && entries.isNotEmpty()) {
                for (i in entries.indices) {
                    val f = File(this, entries[i])
                    f.deleteRecursively()
                }
            }
        }
        delete()
    }

}
