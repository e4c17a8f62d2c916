package eye

import android.content.Context
import android.util.Log
import eyeconfig.ReportTarget
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The in-app monitor: a set of plugins (crash, UI, memory, timing …) that report to one
 * [ReportTarget]. One monitor is installed per process.
 */
class GoldenEye private constructor(
    val context: Context,
    val reportTarget: ReportTarget?,
    val callback: Callback?,
    val debug: Boolean,
    plugins: List<Plugin>
) {
    private val plugins = CopyOnWriteArrayList(plugins)

    /** The installed plugin of the given class, or null. */
    fun <T : Plugin> getPlugin(pluginClass: Class<T>): T? =
        plugins.firstOrNull { pluginClass.isInstance(it) }?.let { pluginClass.cast(it) }

    /** Adds a plugin; a plugin added to a running monitor starts at once. */
    fun addPlugin(plugin: Plugin) {
        plugin.eye = this
        plugins.add(plugin)
        if (started) {
            plugin.start()
        }
    }

    @Volatile
    private var started = false

    /** Starts every plugin that is not running yet. */
    fun start() {
        started = true
        for (plugin in plugins) {
            if (!plugin.isRunning()) {
                plugin.start()
            }
        }
    }

    /** Hands a plugin's report to the callback, and logs it in a debug monitor. */
    fun report(plugin: Plugin, data: String) {
        if (debug) {
            Log.d(TAG, plugin.javaClass.simpleName + ": " + data)
        }
        callback?.onReport(plugin.javaClass.simpleName, data)
    }

    /** A monitor plugin. */
    abstract class Plugin {
        @Volatile
        private var running = false

        /** The monitor this plugin belongs to. */
        var eye: GoldenEye? = null

        fun isRunning(): Boolean = running

        fun start() {
            if (running) {
                return
            }
            running = true
            onStart()
        }

        protected abstract fun onStart()

        protected fun report(data: String) {
            eye?.report(this, data)
        }
    }

    /** Receives the reports of the plugins. */
    fun interface Callback {
        fun onReport(plugin: String, data: String)
    }

    /** Collects the plugins and settings of a monitor. */
    class Builder(private val context: Context) {
        var reportTarget: ReportTarget? = null
        var callback: Callback? = null
        var debug: Boolean = false
        private val plugins = ArrayList<Plugin>()

        fun addPlugin(plugin: Plugin): Builder {
            plugins.add(plugin)
            return this
        }

        fun build(): GoldenEye {
            val eye = GoldenEye(context.applicationContext ?: context, reportTarget, callback, debug, plugins)
            for (plugin in plugins) {
                plugin.eye = eye
            }
            return eye
        }
    }

    /** Installs a monitor as the process's one. */
    class Installer {
        fun install(eye: GoldenEye) {
            holder.current = eye
        }
    }

    /** Holds the process's installed monitor. */
    class Holder {
        @Volatile
        var current: GoldenEye? = null

        fun current(): GoldenEye? = current
    }

    companion object {
        private const val TAG = "GoldenEye"

        @JvmField
        val installer = Installer()

        @JvmField
        val holder = Holder()
    }
}
