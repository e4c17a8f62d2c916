package configinit

import app.cloudconfig.ConfigLoadTask
import app.cloudconfig.api.ConfigListener
import app.cloudconfig.api.ConfigSettings
import com.alnera.lib.cloudconfig.core.ConfigManager
import remote.CloudConfigOptions

/**
 * Initialises the cloud config from the application's [options]: builds the ConfigSettings that
 * ConfigManager fetches with, adds the options' callback to the config listeners, then restores
 * the stored config and starts fetching (ConfigLoadTask). Runs once per process.
 */
class ConfigInitTask(private val options: CloudConfigOptions) : Runnable {
    override fun run() {
        synchronized(ConfigManager.lock) {
            if (ConfigManager.instance != null) return
            val builder = ConfigSettings.ConfigSettingsBuilder(options.application)
            builder.host = options.host
            builder.path = options.path
            builder.intervalSeconds = options.interval
            ConfigManager.configInfo = ConfigSettings(builder)
            ConfigManager.instance = options
        }
        val callback = options.callback
        if (callback is ConfigListener && !ConfigManager.listeners().contains(callback)) {
            ConfigManager.listeners().add(callback)
        }
        ConfigLoadTask(ConfigManager.configInfo).run()
    }
}
