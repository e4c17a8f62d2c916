/*
 * Returns `pluginConfig.buildType` for reports, or the config listener's result when `buildType`
 * is empty.
 */
package app.cyratia.plugin

import app.text.AppHelper

class ReportTagProvider(private val owner: CyraTiaCrashPlugin) : () -> String {
    override fun invoke(): String {
        var tag: String = owner.pluginConfig.buildType
        if (tag.isEmpty()) tag = owner.pluginConfig.listener?.invoke() ?: AppHelper.decode("")
        return tag
    }
}
