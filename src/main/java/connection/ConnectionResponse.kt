/*
 * Holds the outcome of a connection attempt: a status code and an optional message, control bytes,
 * body bytes, encode type and connect info. It is a plain class, not a data class, so equals and
 * hashCode are written by hand. Both treat the two byte arrays by content, which keeps them
 * consistent with each other. toString prints the arrays through Arrays.toString.
 */
package connection

import androidx.appcompat.app.EW
import app.net2.ConnectInfo
import app.rpc.EncodeType
import app.socket.MessageLogFilter
import app.text.AppHelper
import java.util.Arrays

class ConnectionResponse(
    val code: Int,
    
    val message: String? = null,
    
    val responseControl: ByteArray? = null,
    
    val responseBody: ByteArray? = null,
    
    val contentType: EncodeType? = null,
    
    val requestConnectInfo: ConnectInfo? = null,
) {
    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        // Identity and exact-class checks come first, so an instance of a subclass never equals
        // this one.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConnectionResponse
        if (code != other.code) return false
        if (message != other.message) return false
        // A null array equals only another null array, and two non-null arrays must match element
        // by element.
        if (responseControl != null) {
            if (other.responseControl == null) return false
            if (!responseControl.contentEquals(other.responseControl)) return false
        } else if (other.responseControl != null) return false
        if (responseBody != null) {
            if (other.responseBody == null) return false
            if (!responseBody.contentEquals(other.responseBody)) return false
        } else if (other.responseBody != null) return false
        if (contentType != other.contentType) return false
        if (requestConnectInfo != other.requestConnectInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from code and folds in each field with the multiplier 31, using 0 for null. For
        // example, code 5 with every other field null gives 143145755.
        var result = code
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (responseControl?.contentHashCode() ?: 0)
        result = 31 * result + (responseBody?.contentHashCode() ?: 0)
        result = 31 * result + (contentType?.hashCode() ?: 0)
        result = 31 * result + (requestConnectInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Con(nec)tio*nRe+spo,nse-(co.de="))
        EW.Fv(builder, code, ", m(ess)age*=")
        MessageLogFilter.append(builder, message, ", r(esp)ons*eCo+ntr,ol=")
        // Arrays.toString lists each byte array's elements, or prints null when the array is
        // absent.
        return builder.append(Arrays.toString(responseControl))
            .append(AppHelper.decode(", r(esp)ons*eBo+dy=")).append(Arrays.toString(responseBody))
            .append(AppHelper.decode(", c(ont)ent*Typ+e=")).append(contentType)
            .append(AppHelper.decode(", r(equ)est*Res+pon,seC-onn.ect/Inf0o=")).append(requestConnectInfo)
            .append(')').toString()
    }
}
