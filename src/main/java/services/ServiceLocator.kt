package services

import app.lobby.ApiUrls
import app.text.AppHelper
import com.alnera.lib.ralratia.RalraTia
import crash.AppMonitorService
import crash.MonitorService
import logimpl.ConsoleLogWriter
import logimpl.DailyFileLogWriter
import logimpl.FileLogWriter
import logimpl.LogcatConsoleWriter
import profile2.ProfileDataSource
import reporting.LogReportService
import reporting.ReportService

/**
 * Looks up a service implementation through RalraTia under the default name; a service without an
 * implementation is an error. The app's own implementations are registered on first use.
 */
object ServiceLocator {
    init {
        val registry = RalraTia.get().implRegistry()
        val name = RalraTia.DEFAULT_NAME
        registry.register(MonitorService::class.java, name, AppMonitorService::class.java)
        registry.register(ReportService::class.java, name, LogReportService::class.java)
        registry.register(FileLogWriter::class.java, name, DailyFileLogWriter::class.java)
        registry.register(ConsoleLogWriter::class.java, name, LogcatConsoleWriter::class.java)
        registry.register(ProfileDataSource::class.java, name, ApiUrls::class.java)
    }

    @JvmStatic
    fun <T> get(serviceClass: Class<T>): T =
        RalraTia.get().find(serviceClass)
            ?: throw IllegalStateException(
                AppHelper.removeMarkers("Nee(d i)mpl* ") + serviceClass.canonicalName + AppHelper.removeMarkers(" in(ter)fac*e")
            )
}
