package app.cyratia.plugin

import android.app.Application
import app.reporting.BillingManager
import org.acra.ACRA
import org.acra.config.CoreConfigurationBuilder

/**
 * Starts the served crash reporter with the forked reporter's configuration: the fork's fields
 * that the served builder also has (report content, retry policy class, plugin loader and plugin
 * configurations) are carried over when set; every other setting keeps the served default.
 * The application is the one the plugin stored in init, which runs before start.
 */
fun ACRA.init(app: Application?, config: BillingManager, checkReportsOnApplicationStart: Boolean) {
    val builder = CoreConfigurationBuilder()
    config.reportContent?.let { builder.withReportContent(it) }
    config.reporterClass?.let { builder.withRetryPolicyClass(it) }
    config.pluginLoader?.let { builder.withPluginLoader(it) }
    config.pluginList?.let { builder.withPluginConfigurations(it) }
    ACRA.init(requireNotNull(app), builder.build(), checkReportsOnApplicationStart)
}
