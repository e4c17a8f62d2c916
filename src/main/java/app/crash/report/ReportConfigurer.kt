/*
 * Fills an ACRA core configuration builder with a JSON report format, a fixed list of report
 * fields and an application log file under the app's files directory, and turns off the extra
 * report to the Android framework. CrashReporter applies this configuration once, when it first
 * creates its report data factory. The field list includes USER_CRASH_DATE, which CrashReporter
 * then overwrites with the current time after every build.
 */
package app.crash.report

import android.content.Context
import app.text.AppHelper
import org.acra.config.CoreConfigurationBuilder
import org.acra.ReportField
import org.acra.data.StringFormat
import java.io.File

class ReportConfigurer(private val context: Context) {
    fun configure(config: CoreConfigurationBuilder) {
        config.withReportFormat(StringFormat.JSON)

        // Report fields to collect, stored through the delegated property at index 5.
        config.withReportContent(
            AppHelper.asList(
                ReportField.REPORT_ID,
                ReportField.APP_VERSION_CODE,
                ReportField.APP_VERSION_NAME,
                ReportField.PACKAGE_NAME,
                ReportField.PHONE_MODEL,
                ReportField.BRAND,
                ReportField.ANDROID_VERSION,
                ReportField.BUILD,
                ReportField.TOTAL_STORAGE_SPACE,
                ReportField.AVAILABLE_STORAGE_SPACE,
                ReportField.TOTAL_MEM_SIZE,
                ReportField.AVAILABLE_MEM_SIZE,
                ReportField.USER_APP_START_DATE,
                ReportField.USER_CRASH_DATE,
                ReportField.CPU_ABI,
                ReportField.THREAD_DETAILS,
            )
        )

        // The log file name is resolved against context.filesDir, so the file lives in app-private
        // storage.
        config.withApplicationLogFile(File(context.filesDir, AppHelper.removeMarkers("acr(a_t)mp")).absolutePath)
        // Sets the boolean option behind the delegated property at index 7 to false.
        config.withAlsoReportToAndroidFramework(false)
    }
}
