/*
 * Supplies ACRA plugins for a requested class. It takes what `ServicePluginLoader` finds and
 * appends instances built by the `PluginFactoryRegistry` lambdas for that class. `loadEnabled`
 * then keeps only those whose `enabled(config)` returns true.
 */
package app.cyratia.plugin

import app.audio2.Logger
import org.acra.config.CoreConfiguration
import org.acra.plugins.Plugin
import org.acra.plugins.ServicePluginLoader

class PluginLoader : org.acra.plugins.PluginLoader {
    private val delegate: org.acra.plugins.PluginLoader = ServicePluginLoader()

    /**
     * Every instance from load, including generated ones, must pass enabled(config) before it is
     * returned.
     */
    override fun <T : Plugin> loadEnabled(config: CoreConfiguration, c: Class<T>): List<T> =
            load(c)
                    .filter { it.enabled(config) }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Plugin> load(c: Class<T>): List<T> {
        // Copied into a mutable list so registry instances can be appended after the
        // service-loaded ones.
        val plugins = delegate.load(c).toMutableList()
        // a generated factory is skipped when a plugin of the same class is already loaded
        PluginFactoryRegistry.factories[c].orEmpty()
                .forEach { getPluginInstance(c, it)?.let { pluginInstance -> if (plugins.none { it.javaClass == pluginInstance.javaClass }) plugins.add(pluginInstance as T) } }
        return plugins
    }

    /**
     * `ClassCastException` must precede its superclass `RuntimeException` to get its own message.
     * `LinkageError` is an `Error`, caught separately. Each case logs and yields null, so the
     * instance is skipped.
     */
    private fun getPluginInstance(c: Class<*>, factory: () -> Plugin): Plugin? = try {
        factory()
    } catch (e: ClassCastException) {
        Logger.warn("c4fdc", "Ignoring plugin factory with incompatible type for ${c.name}: ${e.message}")
        null
    } catch (e: RuntimeException) {
        Logger.warn("c4fdc", "Unable to instantiate ${c.simpleName} from generated plugin factory: ${e.message}")
        null
    } catch (e: LinkageError) {
        Logger.warn("c4fdc", "Unable to link ${c.simpleName} from generated plugin factory: ${e.message}")
        null
    }

    companion object {
        private const val TAG = "CyraTiaPluginLoader"
    }
}
