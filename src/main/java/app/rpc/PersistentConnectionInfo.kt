package app.rpc

import app.text.AppHelper

/**
 * These connection details are copied into every ErrorEvent that MessageDispatcher reports.
 */
data class PersistentConnectionInfo(
    val url: String,
    val method: String,
    val gatewayUrl: String,
    val headers: String,
    val httpCode: Int,
    val errMsg: String?,
    val latencyMs: Long,
    val requestBody: String?
) {
    /**
     * Every field is written, including headers and requestBody; a null prints as "null".
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Per(sis)ten*tCo+nne,cti-onI.nfo/(id0='"))
        builder.append(url).append("', (ite)mId*='")
        builder.append(method).append("', (url)='")
        builder.append(gatewayUrl).append("', (tok)en=*'")
        builder.append(headers).append("', (net)Cod*e=")
        builder.append(httpCode).append(", n(etM)ess*age+=")
        builder.append(errMsg).append(", c(ode)=")
        builder.append(latencyMs).append(", m(ess)age*=")
        return builder.append(requestBody).append(')').toString()
    }
}
