/*
 * Carries the outcome of a request: whether it succeeded, a network code that defaults to 0, and
 * an optional notify control that defaults to null. toString builds the text by hand, passing each
 * field to a helper along with the label of the field after it.
 */
package app.response2

import androidx.appcompat.app.EW
import app.format.BooleanAppender
import app.text.AppHelper
import com.alnera.lib.scommon.RspNotifyControl

public data class PersistentRequestResult(
    /**
     * Indicates if the request was successful
     */
    public val isSuccess: Boolean,
    
    public val netCode: Int = 0,
    
    public val control: RspNotifyControl? = null
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Per(sis)ten*tRe+que,stR-esu.lt(/isS0ucc1ess2="))
        BooleanAppender.append(builder, isSuccess, ", n(etC)ode*=")
        EW.Fv(builder, netCode, ", c(ont)rol*=")
        return builder.append(control).append(')').toString()
    }
}
