/*
 * Builds ACRA crash report data on demand from a report data factory that is created once and then
 * cached. appContext must be assigned before reportDirectory is first read, because that lazy
 * folder lookup uses it. Each build deletes any stored file with the same report id from the
 * unapproved folder and stamps the current time as the crash date.
 */
package app.crash.report

import android.annotation.SuppressLint
import android.content.Context
import org.acra.config.CoreConfigurationBuilder
import org.acra.ReportField
import org.acra.collector.CollectorException
import java.io.File

@SuppressLint("StaticFieldLeak")
object CrashReporter {
    private var sender: org.acra.data.CrashReportDataFactory? = null
    lateinit var appContext: Context
    private val reportDirectory: File by lazy { org.acra.file.ReportLocator(appContext).unapprovedFolder }

    @Throws(CollectorException::class)
    fun buildReport(context: Context): org.acra.data.CrashReportData {
        val appContext = context.applicationContext
        // The factory is built once from the first context passed, and later calls reuse it even
        // if they pass a different context.
        if (sender == null) {
            val reportConfig = CoreConfigurationBuilder()
            ReportConfigurer(appContext).configure(reportConfig)
            sender = org.acra.data.CrashReportDataFactory(appContext.applicationContext, reportConfig.build())
        }
        val reportBuilder = sender!!.createCrashData(org.acra.builder.ReportBuilder())
        val reportId = reportBuilder.getString(ReportField.REPORT_ID)
        if (reportId != null) {
            val reportFile = File(reportDirectory, reportId)
            reportFile.deleteRecursively()
        }
        reportBuilder.put(ReportField.USER_CRASH_DATE, System.currentTimeMillis().toString())
        return reportBuilder
    }
}
