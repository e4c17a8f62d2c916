package app.crash

import android.content.Context
import com.alnera.lib.optimization.crashpad.core.handle.CrashUploadCallback
import org.acra.data.CrashReportData as EnvInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.locator.ResourceHelper
import app.crash.model.CrashCallback
import app.crash.model.CrashData
import org.acra.ReportField
import app.api4.ApplicationProvider as AppContextProvider
import app.text.AppHelper
import app.upload.Logger
import java.io.File

class NativeCrashHandler : CrashCallback {

    /**
     * Resolved on first use, not at construction. The `as Context` casts below throw if this value
     * is null or not a Context.
     */
    private val appContext: Any? by lazy {
        ResourceHelper.requireService(AppContextProvider::class.java).getApplication()
    }

    private val scope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    @JvmField
    val tag =
        "GE#${AppHelper.removeMarkers("Gaz(eHa)ndl*eIm+pl")}"

    val attempts = 3

    val maxAttempts = 3

    override fun onHandlerReady(
        crashData: CrashData,
        envInfo: EnvInfo,
        callback: CrashUploadCallback
    ) {
        // The steps run in order on one IO coroutine, and `callback` fires only after both reports
        // return. SupervisorJob keeps one failed launch from cancelling the scope for later
        // crashes.
        // HandleNativeCrashJob is this launch's body: it waits up to [attempts] seconds for the
        // log-upload manager (GazeManager), then tries the report and the upload up to
        // [maxAttempts] times, calling finish once both succeed.
        scope.launch(block = HandleNativeCrashJob(this, crashData, envInfo, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    suspend fun uploadCrashFile(
        crashData: CrashData,
        envInfo: EnvInfo
    ) {
        val dumps = crashData.dumpPath

        // Without a dump path nothing is uploaded; only an error is logged.
        if (dumps != null) {
            val dumpFile = File(dumps)

            IssueHandlers.fileHandler.sendCrashFile(
                tag,
                appContext as Context,
                AppHelper.removeMarkers("1.0(.0"),
                2,
                2562,
                AppHelper.removeMarkers("nat(ive)_cr*ash+_ca,nar-y"),
                AppHelper.removeMarkers("nat(ive)_cr*ash+_fi,le"),
                // Only a string report id is used; anything else falls back to an empty id.
                (envInfo.get(ReportField.REPORT_ID.toString()) as? String) ?: AppHelper.removeMarkers(""),
                dumpFile
            )
        } else {
            Logger.e(tag, "d66a733")
        }
    }

    suspend fun reportCrashStack(
        crashData: CrashData,
        envInfo: EnvInfo
    ) {
        // The stack trace must be added to envInfo before it is sent as the report body.
        envInfo.put(ReportField.STACK_TRACE.toString(), crashData.crashInfo)

        IssueHandlers.reportHandler.sendCrashFile(
            tag,
            appContext as Context,
            AppHelper.removeMarkers("1.0(.0"),
            2,
            2561,
            AppHelper.removeMarkers("nat(ive)_cr*ash+_ca,nar-y"),
            AppHelper.removeMarkers("nat(ive)_cr*ash+_re,por-t"),
            (envInfo.get(ReportField.REPORT_ID.toString()) as? String) ?: AppHelper.removeMarkers(""),
            envInfo
        )
    }
}
