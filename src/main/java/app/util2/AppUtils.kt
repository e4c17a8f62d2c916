/*
 * Gathers stateless helpers: small math on arrays and ints, character and time formatting, color
 * packing into the upper half of a Long, a check of a fixed path list for existing files, and
 * asset loading through AssetUnpacker. The asset methods open an asset with AssetUnpacker, unpack
 * it into a pipe or a cache file, and fall back to the plain AssetManager or Typeface call when
 * nothing was written. The time formatters build each part with padTwoDigits and StringDecoder.
 * The companion holds no mutable fields, so each call stands alone.
 */
package app.util2

import android.app.Activity
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.Typeface
import android.os.ParcelFileDescriptor
import android.util.TypedValue
import app.assets.AssetUnpacker
import text.TextJoin as StringConcat
import lifecycle.AttachCallback
import app.text.StringDecoder
import unnamed.MiscUtils as FileChecks
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date

class AppUtils : AttachCallback {
    /**
     * Attaching does nothing here.
     */
    override fun onAttach(activity: Activity) {

    }

    companion object {
        private const val LONG_1 = 0L
        private const val TIME_REPEAT_EVENT_MAX = 40L

        @JvmStatic
        fun dot(fitMatrixTypeRef: FloatArray, fitResult: FloatArray): Float {
            var sum = 0.0f
            // The loop runs over the first array's indices, so the second array must be at least
            // as long or indexing throws; empty arrays give 0.
            for (i in fitMatrixTypeRef.indices) {
                sum += fitMatrixTypeRef[i] * fitResult[i]
            }
            return sum
        }

        @JvmStatic
        fun clamp(x: Int, min: Int, max: Int): Int {
            // Assumes min <= max; with x=15, min=0, max=10 the second check returns 10.
            if (x < min) {
                return min
            }
            if (x > max) {
                return max
            }
            return x
        }

        @JvmStatic
        fun charEquals(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            if (a == b) return true

            if (!ignoreCase) return false

            // Uppercase is compared first, then the lowercase of those uppercase forms, which also
            // catches characters whose case mappings do not meet in a single step.
            val aUpper = a.uppercaseChar()
            val bUpper = b.uppercaseChar()
            if (aUpper == bUpper) return true

            return aUpper.lowercaseChar() == bUpper.lowercaseChar()
        }

        @JvmStatic
        fun formatTime(seconds: Int): String {
            val minute = (seconds / 60)

            // Under an hour the result has two parts, for example 125 gives minute 2 and second 5;
            // no hour part is added.
            return if (minute < 60) {
                val second = (seconds % 60)
                "${padTwoDigits(minute)}${StringDecoder.decode(":")}${padTwoDigits(second)}"
            } else {
                val hour = (minute / 60)
                val minute = (minute % 60)
                // Seconds are rebuilt by subtracting whole hours and minutes, for example 3725
                // gives hour 1, minute 2 and second 3725-3600-120=5.
                val second = (seconds - hour * 60 * 60 - minute * 60)
                "${padTwoDigits(hour)}${StringDecoder.decode(":")}${padTwoDigits(minute)}${StringDecoder.decode(":")}${padTwoDigits(second)}"
            }
        }

        @JvmStatic
        fun bracket(text: String): String {
            return "[$text]"
        }

        @JvmStatic
        fun isSpaceLike(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /**
         * 00から99までの間の時刻を表示します
         */
        @JvmStatic
        fun padTwoDigits(time: Int): String {
            // Only 0..9 get a leading piece; negatives and values of 100 or more go through
            // StringConcat.concat without one.
            return if (time in 0..9) {
                "${StringDecoder.decode("0")}${Integer.toString(time)}"
            } else {
                StringConcat.concat("", StringBuilder(), time)
            }
        }

        @JvmStatic
        fun isSameDay(
            firstPositionTimestamp: Long,
            secondPosTimestamp: Long
        ): Boolean {
            val firstDate = Date(firstPositionTimestamp)
            val secondDate = Date(secondPosTimestamp)

            // Both calendars use the default time zone and locale, so two timestamps near midnight
            // can compare differently on other devices.
            val firstCalendar = Calendar.getInstance()
            val secondCalendar = Calendar.getInstance()

            firstCalendar.time = firstDate
            secondCalendar.time = secondDate

            // Day-of-year alone would match the same date in different years, so the year is
            // compared too.
            return firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR) &&
                    firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openAssetStream(assetManager: AssetManager, assetName: String): InputStream? {
            // The work, including any fallback, is handed to AssetUnpacker.openWithFallback with
            // mode 2, and its result is returned as is.
            return AssetUnpacker.openWithFallback(assetManager, assetName, 2)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openAssetFd(mgr: AssetManager, path: String): AssetFileDescriptor {
            val au = AssetUnpacker
            var inputStream: InputStream? = null
            var afd: AssetFileDescriptor? = null
            var pipe: Array<ParcelFileDescriptor>? = null

            try {
                // The unpacked bytes are written into the pipe's write end, and the returned
                // descriptor wraps the read end, from offset 0 with the unpacked length.
                pipe = ParcelFileDescriptor.createPipe()
                val readFd = pipe[0]
                val writeFd = pipe[1]
                inputStream = au.openAsset(mgr, path, 2)
                val totalBytes = au.unpack(inputStream, pipe = writeFd)
                // A result of zero or less leaves afd null, which leads to the AssetManager
                // fallback below.
                if (totalBytes > 0) {
                    afd = AssetFileDescriptor(readFd, 0L, totalBytes.toLong())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Throwable) {
                try {
                    inputStream?.close()
                } catch (_: Exception) {
                }
                closePipe(pipe)
                throw e
            }
            try {
                inputStream?.close()
            } catch (_: Exception) {
            }
            // Once no descriptor was built, both pipe ends are closed before mgr.openFd is called;
            // on success the caller owns the returned descriptor.
            if (afd == null) closePipe(pipe)
            return afd ?: mgr.openFd(path)
        }

        private fun closePipe(pipe: Array<ParcelFileDescriptor>?) {
            // Each end is closed on its own and failures are swallowed, so one failed close does
            // not stop the other.
            pipe?.forEach {
                try {
                    it.close()
                } catch (_: Exception) {
                }
            }
        }

        @JvmStatic
        fun openResourceStream(resources: Resources, id: Int): InputStream? {
            // A new TypedValue is passed on each call, so calls share no buffer.
            return AssetUnpacker.openRaw(resources, id, TypedValue())
        }

        /**
         * 小数第1位で四捨五入した文字列にする
         */
        @JvmStatic
        fun floatToString(value: Float): String {
            if (value.isNaN()) return "NaN"
            if (value.isInfinite()) {
                return if (value < 0.0f) "-Infinity" else "Infinity"
            }
            // max(1, 0) is always 1, so the value is scaled by 10 and rounded to one decimal
            // place.
            val decimalPlaces = Math.max(1, 0)
            val decimal = Math.pow(10.0, decimalPlaces.toDouble()).toFloat()
            val result = value * decimal
            val truncated = Math.floor(result.toDouble()).toInt()
            // Rounds half up from the floor, for example 2.46 gives 24.6, floor 24, fraction 0.6,
            // so 25 and then 2.5; -2.46 gives -24.6, floor -25, fraction 0.4, so -2.5.
            val roundedNumber = if (result - truncated >= 0.5f) truncated + 1 else truncated
            val rounded = roundedNumber / decimal
            return if (decimalPlaces > 0) rounded.toString() else rounded.toInt().toString()
        }

        @JvmStatic
        fun formatDuration(seconds: Int): String {
            // Zero or negative input returns a fixed decoded string instead of being formatted.
            if (seconds <= 0) return StringDecoder.decode("00:(00:)00")

            val minute = seconds / 60

            // Under an hour a fixed decoded piece stands in for the hour, so the output always has
            // three parts.
            return if (minute < 60) {
                val second = seconds % 60
                "${StringDecoder.decode("00:")}${padTwoDigits(minute)}${StringDecoder.decode(":")}${padTwoDigits(second)}"
            } else {
                val hour = minute / 60
                // Values of 360000 seconds (100 hours) or more return a fixed decoded cap, so the
                // hour part never needs more than two digits.
                if (hour > 99) return StringDecoder.decode("99:(59:)59")
                val remainingMinute = minute % 60
                val remainingSeconds = seconds - hour * 60 * 60 - remainingMinute * 60

                "${padTwoDigits(hour)}${StringDecoder.decode(":")}${padTwoDigits(remainingMinute)}${StringDecoder.decode(":")}${padTwoDigits(remainingSeconds)}"
            }
        }

        @JvmStatic
        fun colorFromArgb(argb: Int): Long {
            // The 32 ARGB bits move into the upper half of the Long; the sign-extended high bits
            // from toLong are shifted out, so negative Ints give the same result as colorFromLong.
            return argb.toLong() shl 32
        }

        /** A packed sRGB color from a 32-bit ARGB value held in a Long (0xAARRGGBB). */
        @JvmStatic
        fun colorFromLong(argb: Long): Long {
            return (argb and 0xFFFFFFFFL) shl 32
        }

        @JvmStatic
        fun ShiftUp(value: Long): Long {
            return value shl 32
        }

        @JvmStatic
        fun packArgb(r: Int, g: Int, b: Int): Long {
            // Alpha is forced to 0xff and each channel is masked to 8 bits, for example r=0x12,
            // g=0x34, b=0x56 gives 0xFF123456 before the shift.
            return colorFromArgb(((r and 0xff) shl 16) or 0xff000000.toInt() or ((g and 0xff) shl 8) or (b and 0xff))
        }

        @JvmStatic
        fun anyListedPathExists(): Boolean {
            val paths = arrayOf(
                StringDecoder.decode("/sy(ste)m/b*in/+su"),
                StringDecoder.decode("/sy(ste)m/x*bin+/su"),
                StringDecoder.decode("/sb(in/)su"),
                StringDecoder.decode("/sy(ste)m/s*u"),
                StringDecoder.decode("/sy(ste)m/b*in/+.ex,t/.-su"),
                StringDecoder.decode("/sy(ste)m/u*sr/+we-,nee-d-r.oot//su0-ba1cku2p"),
                StringDecoder.decode("/sy(ste)m/x*bin+/mu"),
                StringDecoder.decode("/da(ta/)loc*al/+xbi,n/s-u"),
                StringDecoder.decode("/da(ta/)loc*al/+bin,/su"),
                StringDecoder.decode("/da(ta/)loc*al/+su"),
                StringDecoder.decode("/su(/bi)n/s*u"),
                StringDecoder.decode("/sy(ste)m/s*d/x+bin,/su"),
                StringDecoder.decode("/sy(ste)m/b*in/+fai,lsa-fe/.su")
            )

            // Returns true at the first path that FileChecks.fileExists reports, and false only if
            // none exists.
            paths.forEach {
                if (FileChecks.fileExists(it)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun loadTypeface(assetManager: AssetManager, assetName: String): Typeface {
            val unpacker = AssetUnpacker
            val cacheDir = unpacker.appContext.cacheDir
            // The cache file name comes from unpacker.hashedName, so each asset name maps to its
            // own file under the app's cache directory.
            val targetFile = File(cacheDir.absolutePath + "/" + unpacker.hashedName(assetName))

            var input: InputStream? = null
            var output: FileOutputStream? = null
            var totalBytesWritten = 0
            try {
                // The inner catch logs ordinary exceptions and leaves totalBytesWritten at 0; the
                // outer catch handles other Throwables by closing the streams and rethrowing.
                try {
                    input = unpacker.openAsset(assetManager, assetName, 2)
                    if (input != null) {
                        output = FileOutputStream(targetFile)
                        totalBytesWritten = unpacker.unpack(input, output)
                    }
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            } catch (error: Throwable) {
                try {
                    input?.close()
                    output?.flush()
                    output?.close()
                } catch (closeError: Exception) {

                }
                throw error
            }
            // Streams are flushed and closed before the file is read, so the typeface sees all
            // written bytes.
            try {
                input?.close()
                output?.flush()
                output?.close()
            } catch (error: Exception) {

            }
            // If nothing was written, the typeface is loaded straight from the asset.
            val typeface = if (totalBytesWritten > 0) {
                Typeface.createFromFile(targetFile)
            } else {
                Typeface.createFromAsset(assetManager, assetName)
            }
            try {
                // The temporary file is deleted once the typeface is built, and delete errors are
                // ignored.
                if (targetFile.exists()) {
                    targetFile.delete()
                }
            } catch (error: Exception) {

            }
            return typeface
        }
    }
}
