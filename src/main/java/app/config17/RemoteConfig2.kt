/*
 * Holds the inputs for backup domain setup: an optional local config string, an optional
 * repository URL, and optional suppliers for a country code and a version number, all null by
 * default.
 */
package app.config17

import androidx.compose.runtime.cD5_2
import app.socket.appendTexts
import app.text.removeMarkers

data class RemoteConfig2(
    val localConfig: String? = null,
    val repoConfig: RemoteConfig2.ConfigUrl? = null,
    val countryCodeSource: (() -> String)? = null,
    val versionSource: (() -> Long)? = null,
) {
    data class ConfigUrl(val url: String) {
        override fun toString(): String {
            // cD5_2.zo gets the builder with its prefix, then the url and the closing parenthesis.
            return cD5_2.zo(StringBuilder().append(removeMarkers("Clo(udf)lar*eRe+poC,onf-ig(.url/=")), url, ')')
        }
    }

    override fun toString(): String {
        return buildString {
            append(removeMarkers("Bac(kup)Dom*ain+Ini,tCo-nfi.g(l/oca0lBa1cku2pDo3mai4nCo5nfi6g="))
            appendTexts(localConfig, ", c(lou)dfl*are+Rep,oCo-nfi.g=")
            append(repoConfig)
            append(removeMarkers(", c(oun)try*Cod+eGe,tte-r="))
            // The supplier lambdas are appended as objects, so the text shows their own toString
            // and not the values they return; a null supplier appends "null".
            append(countryCodeSource)
            append(removeMarkers(", v(ers)ion*Cod+eGe,tte-r="))
            append(versionSource)
            append(')')
        }
    }

}
