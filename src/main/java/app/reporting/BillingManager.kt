package app.reporting

import java.io.File
import org.acra.ReportField
import org.acra.config.Configuration
import org.acra.config.RetryPolicy
import org.acra.plugins.PluginLoader
import org.acra.reporter.SignalAnrTracer

/**
 * The forked crash reporter's configuration, built by ReportConfig.create through this class's
 * Kotlin defaults constructor: each value ReportConfig was given is kept here as set, and each
 * one it was not given takes the default below (null, false, 0 or an empty list);
 * a value set to null stays null.
 * The parameter order is ReportConfig's slot order, which create() relies on.
 */
class BillingManager(
    val anrTracerField: SignalAnrTracer.AnrTraceListener? = null,
    val toastEnabled: Boolean = false,
    val includeFields: List<String>? = emptyList(),
    val maxCount: Int = 0,
    val excludeFields: List<String>? = emptyList(),
    val reportContent: List<ReportField>? = emptyList(),
    val dialogEnabled: Boolean = false,
    val screenshotEnabled: Boolean = false,
    val requiredFields: List<String>? = emptyList(),
    val sendEnabled: Boolean = false,
    val attachEnabled: Boolean = false,
    val reportSetEnabled: Boolean = false,
    val sharedPreferences: List<String>? = emptyList(),
    val sharedPrefKeys: List<String>? = emptyList(),
    val senderClass: Class<*>? = null,
    val extraData: Function0<String>? = null,
    val sizeLimit: Long = 0L,
    val reporterClass: Class<out RetryPolicy>? = null,
    val retryEnabled: Boolean = false,
    val pluginConfig: List<String>? = emptyList(),
    val pluginClass: Class<Any>? = null,
    val applicationId: String? = null,
    val reportSender: String? = null,
    val reportFile: File? = null,
    val logcatEnabled: Boolean = false,
    val crashEnabled: Boolean = false,
    val reportDirEnabled: Boolean = false,
    val nativeCrashEnabled: Boolean = false,
    val screenRecordData: Function0<String?>? = null,
    val pluginLoader: PluginLoader? = null,
    val pluginList: List<Configuration>? = emptyList(),
)
