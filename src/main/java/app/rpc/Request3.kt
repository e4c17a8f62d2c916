/*
 * Describes one outgoing call: sequence id, service and method names, crypto and compression
 * settings, background flag, reason, and the function that encodes the request into bytes. Only
 * code in the same module can construct it. cryptoInfo and compressType stay mutable after
 * construction, and the rest is read-only.
 */
package app.rpc

import app.filter.RequestEncoder
import app.text.removeMarkers as logObfuscate
import com.alnera.lib.scommon.CompressType
import com.alnera.lib.scommon.RPCReason

class Request3 internal constructor(
    val seqId: Long,
    val service: String,
    val method: String,
    var cryptoInfo: String?,
    var compressType: CompressType,
    val isAppBackground: Boolean,
    val reason: RPCReason,
    encoder: RequestEncoder,
) {
    /**
     * The constructor's RequestEncoder is kept as a function from (Request3, EncodeType) to
     * ByteArray, so callers encode with encoder(request, type). The assignment compiles only
     * because RequestEncoder is that function type or a subtype of it.
     */
    val encoder: (Request3, EncodeType) -> ByteArray = encoder

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Request3) return false

        if (seqId != other.seqId) return false
        if (service != other.service) return false
        if (method != other.method) return false
        if (cryptoInfo != other.cryptoInfo) return false
        if (compressType != other.compressType) return false
        if (isAppBackground != other.isAppBackground) return false
        if (reason != other.reason) return false
        // Two requests are equal only if their encoders also compare equal, so otherwise identical
        // requests holding different encoder instances may differ.
        if (encoder != other.encoder) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + service.hashCode()
        result = 31 * result + method.hashCode()
        // cryptoInfo and compressType are mutable, so changing either after the request is placed
        // in a hashed collection changes its hash. A null cryptoInfo adds 0.
        result = 31 * result + (cryptoInfo?.hashCode() ?: 0)
        result = 31 * result + compressType.hashCode()
        result = 31 * result + (if (isAppBackground) 1 else 0)
        result = 31 * result + reason.hashCode()
        result = 31 * result + encoder.hashCode()
        return result
    }

    override fun toString(): String {
        return "${"Req(ues)tCo*ntr+ol(,seq-Id=".logObfuscate()}$seqId, s(erv)ice*=$service, m(eth)od=$method, c(ryp)toI*nfo+=$cryptoInfo, c(omp)res*sTy+pe=$compressType${", i(sAp)pBa*ckg+rou,nd=".logObfuscate()}$isAppBackground, r(eas)on=$reason${", e(nco)der*=".logObfuscate()}$encoder)"
    }
}
