/*
 * Value type for a pushed message. equals and hashCode are written by hand so that body, a
 * ByteArray, is compared and hashed by content rather than by reference. toString labels each
 * field and renders the body through ByteFormat.describe.
 */
package app.rpc

import app.bytes.ByteFormat
import app.text.AppHelper
import com.alnera.lib.scommon.CompressType

data class Message2(
    val roomId: Long?,
    val callId: String?,
    val seqId: Long,
    val notifyPkg: String,
    val body: ByteArray?,
    val compressType: CompressType,
    val url: String,
    val contentType: EncodeType,
    val serverTimeMs: Long
) {
    /**
     * Every property takes part, so two messages are equal only when all nine match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Message2
        if (roomId != other.roomId) return false
        if (callId != other.callId) return false
        if (seqId != other.seqId) return false
        if (notifyPkg != other.notifyPkg) return false
        // contentEquals on nullable arrays treats two null bodies as equal and a null against a
        // non-null body as unequal.
        if (!body.contentEquals(other.body)) return false
        if (compressType != other.compressType) return false
        if (url != other.url) return false
        if (serverTimeMs != other.serverTimeMs) return false
        return contentType == other.contentType
    }

    override fun hashCode(): Int {
        // The hash starts from seqId, not from the first property. It only has to agree for
        // objects that equals accepts.
        var result = seqId.hashCode()
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (callId?.hashCode() ?: 0)
        result = 31 * result + notifyPkg.hashCode()
        // contentHashCode matches contentEquals: equal byte contents hash the same, and a null
        // body hashes to 0.
        result = 31 * result + body.contentHashCode()
        // compressType is hashed through its value field, while equals compares the objects
        // themselves.
        result = 31 * result + compressType.value
        result = 31 * result + url.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + serverTimeMs.hashCode()
        return result
    }

    /**
     * Fields are appended in declaration order. Some label fragments pass through
     * AppHelper.removeMarkers and others are appended exactly as written.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Pus(hMe)ssa*ge(+roo,mId-='"))
        builder.append(roomId).append("', (cal)lId*='")
        builder.append(callId).append("', (seq)Id=*'")
        builder.append(seqId).append("', (not)ify*Pkg+='")
        builder.append(notifyPkg).append("', (bod)y=")
        // The body is rendered by ByteFormat.describe rather than by the array's default identity
        // string.
        builder.append(ByteFormat.describe(body))
        builder.append(AppHelper.removeMarkers(", c(omp)res*sTy+pe="))
        builder.append(compressType)
        builder.append(AppHelper.removeMarkers(", u(rl=)'"))
        builder.append(url).append("', (con)ten*tTy+pe=")
        return builder.append(contentType)
            .append(AppHelper.removeMarkers(", s(erv)erT*ime+Ms="))
            .append(serverTimeMs)
            .append(')')
            .toString()
    }
}
