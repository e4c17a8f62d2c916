/*
 * Collects the output of an external command, run through Runtime.exec, into a file with one file
 * per formatted date, gated by a cloud-config flag and throttled by a stored timestamp. dumpLogcat
 * reads its flag from the lazily built ConfigReader and reads its timestamp from KvStore, so it
 * runs at most once every five minutes. It then filters, truncates and de-duplicates the output
 * lines and passes the text to writeLogFile. Only after that does it store the new timestamp.
 * writeLogFile can also be called on its own and appends under Logger.tagPrefix.
 */
package app.coroutine2

import app.audio2.Logger
import app.chat.holder.CustomViewHolderFactory as CloudConfigProvider
import app.cloudconfig.api.ConfigReader
import app.storage.KvStore
import app.text.StringDecoder
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object AppLogger {

    /**
     * Built once, on first use. Every flag below reads from this reader.
     */
    private val prefsLazy: ConfigReader by lazy { CloudConfigProvider.getCloudConfig(StringDecoder.AppHelper.removeMarkers("bas(e"), StringDecoder.AppHelper.removeMarkers("fun(_cr)ash*_gu+ard")) }

    /**
     * Defaults to false when the key is absent; in that case dumpLogcat logs a message and returns
     * at once.
     */
    private val logEnabledLazy: Boolean by lazy { prefsLazy.getBoolean(StringDecoder.AppHelper.removeMarkers("is_(sys)_lo*g_o+pen"), false) }

    private val crashKeysProvider: Array<String>? by lazy { prefsLazy.getObject(Array<String>::class.java, StringDecoder.AppHelper.removeMarkers("cra(sh_)key*s"), null) }

    /**
     * Reloaded from KvStore at the start of every dumpLogcat call, so the stored value is what
     * persists between calls, not this field.
     */
    private var lastLogcatTime: Long = 0
    private val logOpenFlag by lazy { prefsLazy.getBoolean(StringDecoder.AppHelper.removeMarkers("is_(ope)n"), false) }

    class LogPlaceholder

    /**
     * Because the file name comes from today's formatted date, all calls made on one date share
     * one file. Any exception is logged and swallowed, so callers cannot tell whether the write
     * succeeded.
     */
    fun writeLogFile(logs: String) {
        var fos: FileWriter? = null
        try {
            val date = SimpleDateFormat(StringDecoder.AppHelper.removeMarkers("yyy(yMM)dd"), Locale.getDefault()).format(Date())
            val fileName = StringDecoder.AppHelper.removeMarkers("sys(_lo)g_") + date + StringDecoder.AppHelper.removeMarkers(".lo(g")
            val targetFile = File(Logger.tagPrefix, fileName)
            // The cap is 52,428,800 bytes. A file already larger than this is deleted before the
            // write, so all earlier content for that date is lost.
            val maxSize = 50 * 1024 * 1024L
            if (targetFile.exists() && targetFile.length() > maxSize) {
                targetFile.delete()
                Logger.e(StringDecoder.AppHelper.removeMarkers( "dq-(cra)sh"), StringDecoder.AppHelper.removeMarkers( "del(ete): ") + targetFile.absolutePath)
            }
            // Append is true, so each call adds to the file's content. The size check above
            // deletes the file and logs it first once it has grown past the cap.
            fos = FileWriter(targetFile, true)
            fos.write(logs)
            fos.close()
            Logger.info(StringDecoder.AppHelper.removeMarkers( "dq-(cra)sh"), StringDecoder.AppHelper.removeMarkers( "Log( wr)itt*en +to:, ") + fileName)
        } catch (e: Exception) {
            Logger.e(StringDecoder.AppHelper.removeMarkers( "dq-(cra)sh"), StringDecoder.AppHelper.removeMarkers( "Fai(led) to* wr+ite, lo-g t.o f/ile0: ") + e.message)
        } finally {
            // Covers an exception thrown before the close above. Closing an already closed Writer
            // has no effect.
            try { if (fos != null) fos.close() } catch (e: Exception) { Logger.e(StringDecoder.AppHelper.removeMarkers( "dq-(cra)sh"), e.toString()) }
        }
    }

    fun dumpLogcat() {
        if (!logEnabledLazy) { Logger.e(StringDecoder.AppHelper.removeMarkers( "Sys(Log)0"), StringDecoder.AppHelper.removeMarkers( "ign(ore) sy*ste+m L,og -not. op/en")); return }
        val key = StringDecoder.AppHelper.removeMarkers( "mLa(stS)yst*emL+ogT,ime")
        lastLogcatTime = KvStore.getLongOr(key, 0)
        Logger.info(StringDecoder.AppHelper.removeMarkers( "Sys(Log)1"), StringDecoder.AppHelper.removeMarkers( "mLa(stS)yst*emL+ogT,ime-=") + lastLogcatTime)
        val now = System.currentTimeMillis()
        val diff = now - lastLogcatTime
        // A stored time of 0 means the dump has never run. For example, a last run at 1_000_000
        // and now at 1_200_000 gives a diff of 200_000, which is under 300_000, so the dump is
        // skipped.
        if (lastLogcatTime > 0 && diff < 300_000) { Logger.e(StringDecoder.AppHelper.removeMarkers( "Sys(Log)1"), StringDecoder.AppHelper.removeMarkers( "ign(ore) du*rat+ion,Dif-f=") + diff); return }
        var process: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            val startCalendar = Calendar.getInstance()
            // startTime is one hour back, so timeDiff is about 3,600,000 ms. The value is only
            // logged and does not filter the lines that are read.
            startCalendar.add(Calendar.HOUR_OF_DAY, -1)
            val startTime = startCalendar.timeInMillis
            val timeDiff = now - startTime
            val command = StringDecoder.AppHelper.removeMarkers( "log(cat) -d* -v+ ti,me -*:E")
            process = Runtime.getRuntime().exec(command)
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            var line: String?
            var lineCount = 0
            val sb = StringBuilder()
            Logger.info(StringDecoder.AppHelper.removeMarkers( "Sys(Log)2"), StringDecoder.AppHelper.removeMarkers( "dum(pLo)gca*tTo+XLo,g s-tar.t,d/ura0tio1n=") + timeDiff)
            var recentTime: String? = StringDecoder.AppHelper.removeMarkers( "")
            while (bufferedReader.readLine().also { line = it } != null) {
                // Lines containing any of four fixed substrings are dropped before truncation and
                // de-duplication, and they do not count toward lineCount.
                if (line!!.contains(StringDecoder.AppHelper.removeMarkers( "Val(ue )is *too+ lo,ng;- di.sca/rde0d. 1Val2ue 3kin4d"), false) || line!!.contains(StringDecoder.AppHelper.removeMarkers( "Bat(ter)ySt*ats+Ser,vic-e"), false) || line!!.contains(StringDecoder.AppHelper.removeMarkers( "Gui(Ext)Aux*Che+ckA,uxP-ath"), false) || line!!.contains(StringDecoder.AppHelper.removeMarkers( "GPU(AUX"), false)) continue
                var finalLine = line!!
                // Lines are cut to their first 500 characters plus a suffix, so the field
                // comparison below works on the truncated text.
                if (finalLine.length > 500) finalLine = finalLine.substring(0, 500) + StringDecoder.AppHelper.removeMarkers( "...")
                // 前两个字段与上一条保留的行相同则跳过
                val timeStr = finalLine.split(StringDecoder.AppHelper.removeMarkers( " "), limit = 4).take(2).joinToString(StringDecoder.AppHelper.removeMarkers( " "))
                // Only consecutive repeats are dropped. recentTime changes with every kept line,
                // so a key that comes back after a different one is kept again.
                if (timeStr == recentTime) continue
                recentTime = timeStr
                lineCount++
                sb.append(finalLine).append(StringDecoder.AppHelper.removeMarkers( "\n"))
                // The count is checked after the append, so at most 200,001 lines are kept before
                // reading stops.
                if (lineCount > 200000) break
            }
            // writeLogFile swallows its own errors, so the timestamp below is stored even when the
            // write fails. An exception while reading skips both the write and the timestamp,
            // leaving the throttle unchanged.
            writeLogFile(sb.toString())
            KvStore.putValue(System.currentTimeMillis(), key)
            Logger.info(StringDecoder.AppHelper.removeMarkers( "Sys(Log)2"), StringDecoder.AppHelper.removeMarkers( "dum(pLo)gca*tTo+XLo,g e-nd .cou/ntL0ine1=") + lineCount)
        } catch (e: Exception) {
            Logger.e(StringDecoder.AppHelper.removeMarkers( "Sys(Log)2"), e.toString())
        } finally {
            // Closes the reader first, then waits for the process to exit and destroys it. An
            // exception in any of these steps skips the steps after it.
            try { if (bufferedReader != null) bufferedReader.close(); if (process != null) process.waitFor(); if (process != null) process.destroy() } catch (e: Exception) { Logger.e(StringDecoder.AppHelper.removeMarkers( "Sys(Log)1"), e.toString()) }
        }
    }
}
