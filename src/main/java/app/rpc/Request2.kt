/*
 * Bundles one outgoing request: the connection url, token, options, a public-params string, the
 * PublicParams object, a controller, the body bytes, an encoding type and a timeout. equals and
 * hashCode are written by hand to compare the body by content. toString prints the body byte by
 * byte.
 */
package app.rpc

import app.text.AppHelper

data class Request2(
    val connectionUrl: String?,
    val token: String?,
    val connection: RequestOptions,
    val publicParams: String?,
    val params: PublicParams,
    val controller: Request3,
    val body: ByteArray?,
    val options: EncodeType,
    val timeoutMs: Long
) {
    // connection takes no part in equality, hashing or the string form
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Request2
        if (connectionUrl != other.connectionUrl) return false
        if (token != other.token) return false
        if (publicParams != other.publicParams) return false
        // PublicParams uses data class equality, so this check includes its encoder function.
        if (params != other.params) return false
        if (controller != other.controller) return false
        // Two null bodies count as equal, exactly one null makes the requests differ, and
        // otherwise the bytes are compared.
        if (body != null) {
            if (other.body == null) return false
            if (!body.contentEquals(other.body)) return false
        } else if (other.body != null) {
            return false
        }
        if (options != other.options) return false
        return timeoutMs == other.timeoutMs
    }

    override fun hashCode(): Int {
        var result = connectionUrl?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (publicParams?.hashCode() ?: 0)
        // The params hash also includes the encoder's hash, which keeps it in step with the
        // equality check above.
        result = 31 * result + params.hashCode()
        result = 31 * result + controller.hashCode()
        // A null body contributes 0, and equal contents contribute equal hashes, matching the
        // contentEquals check in equals.
        result = 31 * result + (body?.contentHashCode() ?: 0)
        result = 31 * result + options.hashCode()
        result = 31 * result + timeoutMs.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Req(ues)t(i*nco+nst,ant-Con.nec/tio0nUr1l='"))
        builder.append(connectionUrl).append("', (per)sis*ten+tCo,nne-cti.onU/rl=0'")
        builder.append(token).append("', (tok)en=")
        builder.append(publicParams).append(", p(ubl)icP*ara+ms=")
        builder.append(params)
        builder.append(AppHelper.removeMarkers(", r(equ)est*Con+tro,l="))
        builder.append(controller)
        builder.append(AppHelper.removeMarkers(", b(ody)="))
        // contentToString lists every byte, so a body of 1 and 2 prints as "[1, 2]" and a null
        // body prints as "null"; large bodies give long strings.
        builder.append(body?.contentToString()).append(", c(ont)ent*Typ+e=")
        return builder.append(options)
            .append(AppHelper.removeMarkers(", t(ime)out*Ms="))
            .append(timeoutMs)
            .append(')')
            .toString()
    }
}
