/*
 * Carries the outcome of one call: a transport status with message, an application code and
 * message, headers, raw body, encryption and compression markers, server time and the seqId.
 * Success needs both layers to agree, and because code defaults to -1, a response built with only
 * a netCode never counts as successful. equals, hashCode and toString are written by hand so the
 * body array is compared, hashed and printed by content rather than by reference.
 */
package app.rpc

import app.text.removeMarkers as logObfuscate
import com.alnera.lib.scommon.CompressType

data class Response2(
    val netCode: Int,
    val netMessage: String? = null,
    val code: Long = -1L,
    val message: String? = null,
    val headers: Map<String, String>? = null,
    val body: ByteArray? = null,
    val encrypt: String? = null,
    val compressType: CompressType = CompressType.COMPRESS_TYPE_NONE,
    val serverTime: Long = 0,
    val seqId: Long = 0
) {
    /**
     * Both checks must pass. For example, netCode 200 with code 5 gives false, and netCode 404
     * with code 0 also gives false.
     */
    fun isSuccess(): Boolean {
        return netCode == 200 && code == 0L
    }

    /** Property form of [isSuccess], as its Kotlin callers read it. */
    val isSuccess: Boolean
        /**
         * The JvmName annotation gives this getter its own JVM name, avoiding a signature clash
         * with the isSuccess() function.
         */
        @JvmName("isSuccessValue") get() = isSuccess()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Response2

        if (netCode != other.netCode) return false
        if (netMessage != other.netMessage) return false
        if (code != other.code) return false
        if (message != other.message) return false
        if (headers != other.headers) return false
        // Bodies compare by content, so two separate arrays holding the same bytes are equal,
        // while a null body equals only another null body.
        if (body != null) {
            if (other.body == null) return false
            if (!body.contentEquals(other.body)) return false
        } else if (other.body != null) return false
        if (encrypt != other.encrypt) return false
        if (compressType != other.compressType) return false
        if (serverTime != other.serverTime) return false
        if (seqId != other.seqId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = netCode
        result = 31 * result + (netMessage?.hashCode() ?: 0)
        result = 31 * result + code.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (headers?.hashCode() ?: 0)
        // Hashing the body by content keeps hashCode consistent with the content comparison in
        // equals.
        result = 31 * result + (body?.contentHashCode() ?: 0)
        result = 31 * result + (encrypt?.hashCode() ?: 0)
        result = 31 * result + compressType.hashCode()
        result = 31 * result + serverTime.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        // The body is printed with contentToString, which writes every byte, or "null" when it is
        // absent, so large bodies make long output.
        return "${"Res(pon)se(*net+Cod,e=".logObfuscate()}$netCode, n(etM)ess*age+=$netMessage, c(ode)=$code, m(ess)age*=$message, t(oas)t=$headers${", b(ody)=".logObfuscate()}${body.contentToString()}${", e(ncr)ypt*=".logObfuscate()}$encrypt, c(omp)res*sTy+pe=$compressType${", s(erv)erT*ime+=".logObfuscate()}$serverTime, s(eqI)d=$seqId)"
    }


}
