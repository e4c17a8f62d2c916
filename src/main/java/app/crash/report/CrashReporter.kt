package app.crash.report

import android.annotation.SuppressLint
import android.content.Context
import app.reporting.n0
import org.acra.ReportField
import org.acra.collector.CollectorException
import java.io.File

@SuppressLint("StaticFieldLeak")
object CrashReporter {
    private var sender: jjc.ox? = null
    lateinit var appContext: Context
    /**
     * Reads the appContext property, not the buildReport parameter, so appContext must be set
     * before the first access.
     */
    private val reportDirectory: File by lazy { jje.iZ(appContext).n0() }

    @Throws(CollectorException::class)
    fun buildReport(context: Context): jjc.iZ {
        // This local hides the appContext property for the rest of the method.
        val appContext = context.applicationContext
        // The sender is built once on the first call and reused. Later calls ignore any new
        // configuration.
        if (sender == null) {
            val reportConfig = n0()
            ReportConfigurer(appContext).configure(reportConfig)
            sender = jjc.ox(appContext.applicationContext, reportConfig.iZ())
        }
        val reportBuilder = sender!!.iZ(jd9.ox())
        val reportId = reportBuilder.iZ_5.opt(ReportField.REPORT_ID.toString()) as? String
        if (reportId != null) {
            val reportFile = File(reportDirectory, reportId)
            reportFile.deleteRecursively()
        }
        // Overwrites the crash date with the current epoch milliseconds as a decimal string.
        reportBuilder.zX(ReportField.USER_CRASH_DATE, System.currentTimeMillis().toString())
        return reportBuilder
    }
}
