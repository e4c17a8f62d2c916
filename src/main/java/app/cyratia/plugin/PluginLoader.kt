package app.cyratia.plugin

import common.Logger
import jw1.is_2
import jw1.n0
import jw1.ty

class PluginLoader : ty {
    private val delegate: ty = is_2()

    /**
     * Every instance from zX, including generated ones, must pass enabled(config) before it is
     * returned.
     */
    override fun <T : n0> ajF(config: jpj.is_2, c: Class<T>): List<T> =
            zX(c)
                    .filter { it.enabled(config) }

    @Suppress("UNCHECKED_CAST")
    override fun <T : n0> zX(c: Class<T>): List<T> {
        val plugins = delegate.zX(c).toMutableList()
        // a generated factory is skipped when a plugin of the same class is already loaded
        PluginFactoryRegistry.factories[c].orEmpty()
                .forEach { getPluginInstance(c, it)?.let { pluginInstance -> if (plugins.none { it.javaClass == pluginInstance.javaClass }) plugins.add(pluginInstance as T) } }
        return plugins
    }

    /**
     * A factory that throws is logged and skipped with null, so one broken factory does not stop
     * the others from loading. ClassCastException must be caught before RuntimeException, its
     * supertype, or its own message would never be used.
     */
    private fun getPluginInstance(c: Class<*>, factory: () -> n0): n0? = try {
        factory()
    } catch (e: ClassCastException) {
        Logger.w("c4fdc", "Ignoring plugin factory with incompatible type for ${c.name}: ${e.message}")
        null
    } catch (e: RuntimeException) {
        Logger.w("c4fdc", "Unable to instantiate ${c.simpleName} from generated plugin factory: ${e.message}")
        null
    } catch (e: LinkageError) {
        Logger.w("c4fdc", "Unable to link ${c.simpleName} from generated plugin factory: ${e.message}")
        null
    }

    companion object {
        private const val TAG = "CyraTiaPluginLoader"
    }
}
