/*
 * Models a config lookup result as a sealed type: either the empty singleton or a key paired with
 * a BackupDomain, each building its text through removeMarkers.
 */
package app.config17

import app.backup.BackupDomain
import app.socket.appendTexts
import app.text.removeMarkers

sealed class Config {

    object EmptyConfig : Config() {
        override fun toString(): String {
            return removeMarkers("emp(ty")
        }

    }

    data class KeyedEntry(
        val key: String,
        val value: BackupDomain,
    ) : Config() {
        override fun toString(): String {
            return buildString {
                append(removeMarkers("Con(fig)(ke*y="))
                // appendTexts gets the key and the next literal together; the value and the
                // closing parenthesis are appended separately.
                appendTexts(key, ", i(tem)=")
                append(value)
                append(')')
            }
        }
    }

}
