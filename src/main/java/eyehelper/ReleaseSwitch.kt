package eyehelper

import app.text.StringDecoder.decode
import com.alnera.lib.cloudconfig.core.ConfigManager

/**
 * Whether the memory release optimisations are on: they are when the remote config carries the
 * base section's memory optimisation group.
 */
object ReleaseSwitch {
    @JvmField
    val enabled: Lazy<Boolean> = lazy {
        synchronized(ConfigManager.lock) {
            ConfigManager.configCache[decode("bas(e")]?.containsKey(decode("fun(_me)mor*y_o+pt")) == true
        }
    }
}
