/*
 * Holds five string fields of a push message, each with a default, as a Serializable data class
 * with generated equality and copy. Only toString is overridden, to build a labelled one-line
 * summary.
 */
package app.notification2

import androidx.compose.runtime.cD5_2
import app.socket.MessageLogFilter
import app.text.AppHelper
import java.io.Serializable

data class PushPayload(
    val anchorId: String = AppHelper.removeMarkers(""),
    val modelId: String = AppHelper.removeMarkers(""),
    val eventTracking: String = AppHelper.removeMarkers(""),
    val pushTitle : String = AppHelper.removeMarkers(""),
    val extLog: String = AppHelper.removeMarkers("")
) : Serializable {
    /**
     * The prefix label comes first; each field is then appended through
     * MessageLogFilter.appendWithSuffix together with the label of the next field, and the last
     * field goes to cD5_2.zo along with a closing parenthesis.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Pay(Loa)dBe*an(+anc,hor-Id="))
        MessageLogFilter.appendWithSuffix(builder, anchorId, ", m(ode)lId*=")
        MessageLogFilter.appendWithSuffix(builder, modelId, ", e(ven)tTr*ack+ing,=")
        MessageLogFilter.appendWithSuffix(builder, eventTracking, ", p(ush)Tit*le=")
        MessageLogFilter.appendWithSuffix(builder, pushTitle, ", e(xtL)og=")
        return cD5_2.zo(builder, extLog, ')')
    }

    companion object
}
