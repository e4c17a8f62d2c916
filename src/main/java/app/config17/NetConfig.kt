/*
 * Declares a named key-value store that reports its name and multi-process flag to KeyValueStore,
 * and groups the key names it uses under ConfigKeys.
 */
package app.config17

import app.device5.KeyValueStore
import app.text.removeMarkers

object NetConfig : KeyValueStore() {

    override fun getStoreName(): String {
        return NAME
    }

    override fun isMultiProcess(): Boolean {
        // enabled is a private val set to true, so this always returns true.
        return enabled
    }

    class KeyHolder(val name: String) {
        /**
         * A val initialized to null, so fallback is always null.
         */
        val fallback: String? = null
    }

    object ConfigKeys {
        val backupDomainKey = KeyHolder(removeMarkers("bac(kup)_do*mai+n_d,ata"))
        val lastBackupKey = KeyHolder(removeMarkers("las(t_b)ack*up_+dom,ain-_so.urc/e"))
    }

    private val NAME = removeMarkers("net(_co)nfi*g")
    private val keys = ConfigKeys

    private val enabled = true
}
