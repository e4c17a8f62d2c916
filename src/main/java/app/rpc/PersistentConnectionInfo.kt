/*
 * Describes one connection or call: url, method, gateway url, headers, a network code and message,
 * and a rejection code and reason. MessageDispatcher copies the gateway url, url and method into
 * the error events it reports. equals and hashCode come from the data class and cover all eight
 * properties.
 */
package app.rpc

import app.text.AppHelper

data class PersistentConnectionInfo(
    val url: String,
    val method: String,
    val gatewayUrl: String,
    val headers: String,
    val netCode: Int,
    val netMessage: String?,
    val rejectedCode: Long,
    val rejectedReason: String?
) {
    /**
     * Every field is written, including headers and rejectedReason; a null prints as "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        // Only this opening label passes through AppHelper.removeMarkers; the later labels are
        // appended as written.
        builder.append(AppHelper.removeMarkers("Per(sis)ten*tCo+nne,cti-onI.nfo/(id0='"))
        builder.append(url).append("', (ite)mId*='")
        builder.append(method).append("', (url)='")
        builder.append(gatewayUrl).append("', (tok)en=*'")
        builder.append(headers).append("', (net)Cod*e=")
        builder.append(netCode).append(", n(etM)ess*age+=")
        builder.append(netMessage).append(", c(ode)=")
        builder.append(rejectedCode).append(", m(ess)age*=")
        return builder.append(rejectedReason).append(')').toString()
    }
}
