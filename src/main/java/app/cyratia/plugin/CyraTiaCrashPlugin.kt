/*
 * Sets up crash reporting for the app. `init` stores the `Application` and makes `pluginConfig`
 * the shared `CrashReportConfig.instance`. `start` sends an init event from the main process. When
 * Java or native crash capture is on, it also builds a `ReportConfig` and starts ACRA with the
 * custom `PluginLoader` and a `ReportTagProvider`. `detectIssue` first defers to the base class,
 * then sends issue kinds 2305 and 2306 to `CrashSender` or `CrashFileSender`. `start` throws if
 * `init` has not set `application2` first.
 */
package app.cyratia.plugin

import android.app.Application
import app.upload.AppUtils
import app.audio2.Logger
import app.config19.CrashReportConfig
import org.acra.ACRA as AcraInit
import app.detect.DetectIssue
import app.detect.DetectIssueStatus
import app.detect.EventTracker
import app.gartatia.init.GazeManager
import app.module.BaseModule
import app.module.ModuleListener
import org.acra.ReportField
import org.acra.config.ACRAConfigurationException
import app.reporting.ReportConfig
import app.crash.sender.CrashFileSender
import app.crash.sender.CrashSender
import app.text.AppHelper

class CyraTiaCrashPlugin @JvmOverloads constructor(val pluginConfig: CrashReportConfig = CrashReportConfig(), enabled: Boolean = true) : BaseModule(enabled) {
    private val reportTag: String = "GE#${AppHelper.decode("Bug(Can)ary*Gaz+e")}"
    /**
     * Stays null until `init` runs; `start` dereferences it with `!!`.
     */
    private var application2: Application? = null

    override fun onStateChanged(enabled: Boolean) {}

    override fun init(application: Application, listener: ModuleListener) {
        application2 = application
        // Replaces any earlier shared config with this plugin's config before the base `init`
        // runs.
        CrashReportConfig.instance = pluginConfig
        super.init(application2!!, listener)
    }

    override fun getTag(): String = AppHelper.decode("bug(_ca)nar*y")

    override fun getTag2(): String = reportTag

    override suspend fun detectIssue(issue: DetectIssue): DetectIssueStatus {
        // A non-null status from the base chain ends handling, and only then is the issue routed
        // by kind.
        val preChain: DetectIssueStatus? = super.detectIssue(issue)
        if (preChain != null) {
            return preChain
        }

        try {
            // For example, kind 2305 goes to `CrashSender` and 2306 to the `CrashFileSender`
            // singleton. Any other kind, such as 2307, falls through to a -1 status naming that
            // kind.
            when (issue.kind) {
                2305 -> {
                    val type: String = AppHelper.decode("cra(sh_)rep*ort")
                    return CrashSender.handleCrash(reportTag, issue, type)
                }
                2306 -> {
                    val type: String = AppHelper.decode("cra(sh_)fil*e")
                    return CrashFileSender.instance.handleCrash(reportTag, issue, type)
                }
            }
            return DetectIssueStatus(issue, -1, "onDetectIssue: unknow issue type(" + issue.kind + ")")
        } catch (e: Exception) {
            Logger.e(reportTag, "onDetectIssue error:" + e.message, e)
            return DetectIssueStatus(issue, -1, e.message)
        }
    }


    override fun start() {
        super.start()
        // This event is sent whether or not ACRA is set up below, with `pluginConfig.reportId` as
        // its only value.
        if (AppUtils.isMainProcess(application2!!)) {
            val event: String = AppHelper.decode("fl_(apm)_cr*ash+_in,it")
            val key: String = AppHelper.decode("pkg(_ch)ann*el")
            val value: String = pluginConfig.reportId
            EventTracker.reportActionNow(event, mapOf(key to value))
        }
        // Either flag alone is enough. For example, `enabled=false` with `started=true` still
        // starts ACRA, with `crashEnabled` false and `nativeCrashEnabled` true.
        if (pluginConfig.enabled || pluginConfig.started) {
            // Falls back to false when `GazeManager` has no instance.
            AcraInit.DEV_LOGGING = GazeManager.getInstance()?.debugEnabled ?: false
            val builder: ReportConfig = ReportConfig()
            builder.reportContent = listOf(ReportField.REPORT_ID, ReportField.APP_VERSION_CODE,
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

                    ReportField.CUSTOM_DATA,
                    ReportField.STACK_TRACE,
                    ReportField.USER_APP_START_DATE,
                    ReportField.USER_CRASH_DATE,
                    ReportField.LOGCAT,
                    ReportField.EVENTSLOG,
                    ReportField.RADIOLOG,
                    ReportField.CPU_ABI,
                    ReportField.APPLICATION_LOG,
                    ReportField.CRASH_TYPE,

                    ReportField.PROCESS_NAME,
                    ReportField.FRONT_BACK_STATUS,
                    ReportField.PID,
                    ReportField.SCREEN_SHOT,
                    ReportField.SCREEN_RECORDER,
                    ReportField.THREAD_DETAILS
            )
            builder.anrTracerField = pluginConfig.anrTracer
            builder.crashEnabled = pluginConfig.enabled
            builder.nativeCrashEnabled = pluginConfig.started
            builder.reportDirEnabled = false
            // The tag is computed on each call by `ReportTagProvider` from this plugin's current
            // config.
            builder.extraData = ReportTagProvider(this)
            builder.screenRecordData = null
            builder.screenshotEnabled = true
            // Adds registry-built sender factories to the service-loaded plugins.
            builder.pluginLoader = PluginLoader()
            try {
                AcraInit.init(application2, builder.create(), true)
            } catch (e: ACRAConfigurationException) {
                AcraInit.log.w(AcraInit.LOG_TAG, AppHelper.decode("Con(fig)ura*tio+n E,rro-r -. AC/RA 0not1 st2art3ed."), e)
            }
        }
    }
}
