package app.rpc

import app.bytes.ByteFormat
import app.text.AppHelper
import com.alnera.lib.scommon.CompressType

/**
 * The body is a ByteArray, so equals and hashCode are written by hand to compare its bytes by
 * content, not by reference.
 */
data class Message2(
    val callId: Long?,
    val seqId: String?,
    val errorType: Long,
    val bodyString: String,
    val bodyBytes: ByteArray?,
    val compressType: CompressType,
    val contentType: String,
    val options: EncodeType,
    val timeoutMs: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Message2
        if (callId != other.callId) return false
        if (seqId != other.seqId) return false
        if (errorType != other.errorType) return false
        if (bodyString != other.bodyString) return false
        // contentEquals on nullable arrays: two null bodies are equal, and null against non-null
        // is not.
        if (!bodyBytes.contentEquals(other.bodyBytes)) return false
        if (compressType != other.compressType) return false
        if (contentType != other.contentType) return false
        if (timeoutMs != other.timeoutMs) return false
        return options == other.options
    }

    override fun hashCode(): Int {
        // The hash starts from errorType, not from the first property. It only has to agree for
        // objects that equals accepts.
        var result = errorType.hashCode()
        result = 31 * result + (callId?.hashCode() ?: 0)
        result = 31 * result + (seqId?.hashCode() ?: 0)
        result = 31 * result + bodyString.hashCode()
        result = 31 * result + bodyBytes.contentHashCode()
        // equals compares compressType itself while the hash uses its value, so equal types must
        // share a value.
        result = 31 * result + compressType.value
        result = 31 * result + contentType.hashCode()
        result = 31 * result + options.hashCode()
        result = 31 * result + timeoutMs.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Pus(hMe)ssa*ge(+roo,mId-='"))
        builder.append(callId).append("', (cal)lId*='")
        builder.append(seqId).append("', (seq)Id=*'")
        builder.append(errorType).append("', (not)ify*Pkg+='")
        builder.append(bodyString).append("', (bod)y=")
        // The bytes go through ByteFormat.describe and are not appended as an array reference.
        builder.append(ByteFormat.describe(bodyBytes))
        builder.append(AppHelper.removeMarkers(", c(omp)res*sTy+pe="))
        builder.append(compressType)
        builder.append(AppHelper.removeMarkers(", u(rl=)'"))
        builder.append(contentType).append("', (con)ten*tTy+pe=")
        return builder.append(options)
            .append(AppHelper.removeMarkers(", s(erv)erT*ime+Ms="))
            .append(timeoutMs)
            .append(')')
            .toString()
    }
}
