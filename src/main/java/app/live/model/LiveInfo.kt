/*
 * Wraps a single Gson-mapped live id string; equality, hash and text form all depend on that id
 * alone, and a null id hashes to 0.
 */
package app.live.model

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.cD5_2
import app.text.StringDecoder

class LiveInfo {

    @SerializedName("live_id")
    val liveId: String? = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveInfo) return false

        if (liveId != other.liveId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return cD5_2.zo(StringBuilder().append(StringDecoder.decode("Liv(eIn)fo(*liv+eId,=")), liveId, ')')
    }

}
