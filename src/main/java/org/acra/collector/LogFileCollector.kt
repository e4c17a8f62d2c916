/*
 * Copies the tail of the newest application log into a report's storage location. collect takes a
 * log path from the billing manager's extraData provider and picks a target from the storage type.
 * getRecentlyAppLogPath walks that path with filterFile and orders the files it finds with
 * NewestFirstComparator. copyLastBytes then writes at most sizeLimit bytes from the end of the
 * chosen log. Missing inputs end collection with a return or a warning, while I/O errors during
 * the copy propagate to the caller.
 */
package org.acra.collector

import android.content.Context
import android.util.Log
import org.acra.ACRA
import org.acra.ReportField
import reportconfig.ReportStorageConfig
import reportdata.ReportData
import app.reporting.BillingManager
import reportstorage.ReportDirectories
import app.text.AppHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

/**
 * Copies the tail of the most recently modified application log (ignoring ipc logs)
 * into the report directory.
 */
class LogFileCollector : BaseReportFieldCollector(ReportField.APPLICATION_LOG ) {
    override fun enabled(config: BillingManager): Boolean = true

    @Throws(IOException::class)
    override fun collect(reportField:ReportField, context: Context, billingManager:BillingManager, storageConfiguration: ReportStorageConfig, reportBuilder: ReportData) {
        // If extraData is null or returns null, the path falls back to AppHelper.removeMarkers,
        // and the isNotEmpty check then decides whether anything is copied.
        val logPath: String =  billingManager.extraData?.invoke()?: AppHelper.removeMarkers("")

        if (logPath.isNotEmpty()) {
            // Type 3 uses the log-archive directory and type 1 the internal report directory, both
            // as parents of a per-report folder. Type 2 uses the billing manager's reportFile and
            // stops if it is null; any other value copies nothing.
            val targetDir: File = when(storageConfiguration.storageType){
                3->{
                    ReportDirectories(context).getLogArchiveDir()

                }
                1->{
                    ReportDirectories(context).getInternalReportDir()
                }
                2->{
                    billingManager.reportFile?:run{
                        return;
                    }
                }
                else->{
                    return;
                }
            }

            val targetFile: File = if (storageConfiguration.storageType == 2){
                targetDir

            }else{
                // Types other than 2 nest under a folder named by REPORT_ID, and a missing or
                // non-string id stops collection.
                File(targetDir, reportBuilder.json.opt(ReportField.REPORT_ID.toString()) as? String ?: return
                    )

            }

            // The mkdirs result is not checked, and for type 2 a missing reportFile is created as
            // a directory.
            if (!targetFile.exists()) targetFile.mkdirs()

            val recentlyAppLogPath = getRecentlyAppLogPath(logPath)
            if (recentlyAppLogPath.isNotEmpty()) {
                copyLastBytes(
                    File(recentlyAppLogPath),
                    File(targetFile, AppHelper.removeMarkers("app(lic)ati*onL+og.,xlo-g")),
                    billingManager.sizeLimit.toLong()
                )
            }
        } else {
            val tag = ACRA.LOG_TAG
            val s = ReportField.APPLICATION_LOG.toString() + " was enabled but applicationLogFile was not set. No application log will be recorded."
            Log.w(tag, s)
        }

    }

    override val order: Collector.Order
        get() = Collector.Order.LATE

    /**
     * Seeks past all but maxBytes: a 3,000,000-byte log with maxBytes 1,048,576 skips 1,951,424
     * bytes and writes the last 1,048,576, while smaller logs are copied whole. The destination is
     * overwritten.
     */
    private fun copyLastBytes(source: File, destination: File, maxBytes: Long = 1048576L) {
        if (!source.exists()) return

        val size = source.length()
        val skip = if (size > maxBytes) size - maxBytes else 0L
        RandomAccessFile(source, AppHelper.removeMarkers("r")).use { raf ->
            raf.seek(skip)
            FileOutputStream(destination).use { out ->
                val buffer = ByteArray(8192)
                var read: Int
                while (raf.read(buffer).also { read = it } != -1) {
                    out.write(buffer, 0, read)
                }
            }
        }
    }

    private fun getRecentlyAppLogPath(logPath: String): String {
        val logFiles: MutableSet<File> = LinkedHashSet<File>()
        filterFile(logPath, logFiles)
        // Picks the newest file whose name lacks the AppHelper.removeMarkers text; if none
        // qualifies, the removeMarkers fallback below is returned.
        var targetLog: File? = logFiles.sortedWith(NewestFirstComparator()).firstOrNull { f: File ->
            !f.name.contains(AppHelper.removeMarkers("ipc"))
        }
        var logPath= targetLog?.absolutePath?:AppHelper.removeMarkers("")
        val tag =ACRA.LOG_TAG
        val s = "getRecentlyAppLogPath, logPath:" + logPath
        Log.i(tag, s)
        return logPath
    }

    /**
     * Walks depth-first, adding files and descending into directories. A null from listFiles is
     * skipped, a missing path is only logged, and the LinkedHashSet keeps a file reached twice as
     * one entry.
     */
    private fun filterFile(s: String, files: MutableSet<File>, filter: (File) -> Boolean = { true }) {
        val file = File(s)
        if (file.exists()) {
            if (file.isFile) {
                files.add(file)
            } else if (file.isDirectory) {
                val fs = file.listFiles()
                if (fs != null) {
                    for (f in fs) {
                        filterFile(f.absolutePath, files, filter)
                    }
                }
            }
        } else {
            val tag =ACRA.LOG_TAG
            val s = "filterFile, file:" + file.name + " is not exits"
            Log.w(tag, s)
        }
    }


    /**
     * Swaps the arguments to compareValues so that later lastModified sorts first: lhs 200 and rhs
     * 100 give compareValues(100, 200) < 0, which places lhs ahead.
     */
    private class NewestFirstComparator : Comparator<File> {
        override fun compare(lhs: File, rhs: File): Int {
            return compareValues(
                rhs.lastModified(),
                lhs.lastModified()
            )
        }
    }
}
