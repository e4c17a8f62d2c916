/*
 * Holds three optional settings and builds a labelled text form of them in toString.
 */
package bridge

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2 as StringAppender
import app.text.AppHelper

data class ProviderConfig(
    val httpClient: JsBridgeApi? = null,
    val persistentConfig: String? = null,
    val ambientConfig: String? = null
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("JSB(rid)geC*onf+ig(,pro-vid.er="))
        // A null httpClient is appended as the text null.
        builder.append(httpClient)
        builder.append(AppHelper.removeMarkers(", p(ers)ist*ent+Con,nec-tio.nUr/l="))
        // persistentConfig and the label that follows it go to appendPair.
        StringAppender.appendPair(builder, persistentConfig, ", i(nco)nst*ant+Con,nec-tio.nUr/l=")
        // ambientConfig and the closing ')' are passed to zo, whose result is returned.
        return cD5_2.zo(builder, ambientConfig, ')')
    }
}
