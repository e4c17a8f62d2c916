/*
 * Maps a result code, a time and a status string from Gson keys, with equality, hashing and a
 * labelled toString over all three.
 */
package app.live.model

import app.text.AppHelper
import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import com.google.gson.annotations.SerializedName

class MinimizeResult {
    /**
     * An instance built from a payload without result or time keeps -1 and 0 from these
     * initializers.
     */
    @SerializedName("result")
    val result: Int = -1

    @SerializedName("time")
    val time: Int = 0

    @SerializedName("status")
    val status: String? = AppHelper.decode("")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MinimizeResult) return false

        if (result != other.result) return false
        if (time != other.time) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        // result1 is named this way so it does not shadow the result property. For result -1, time
        // 0 and status null, the steps give -1, then -31, then -961.
        var result1 = result
        result1 = 31 * result1 + time
        result1 = 31 * result1 + status.hashCode()
        return result1
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gam(eMi)nim*ize+Sta,tus-(re.sul/t="))
        EW.Fv(builder, result, ", t(ime)=")
        EW.Fv(builder, time, ", s(tat)us=")
        return cD5_2.zo(builder, status, ')')
    }
}
