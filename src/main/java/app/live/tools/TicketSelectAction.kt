/*
 * Click handler for one ticket: while enabled is false it only shows a toast; otherwise it stores
 * this ticket as the selection that rows compare against.
 */
package app.live.tools

import androidx.compose.runtime.MutableState
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TicketInfo

class TicketSelectAction(
    private val ticket: TicketInfo,
    private val enabled: MutableState<Boolean>,
    private val selectedTicket: MutableState<TicketInfo?>,
) : () -> Unit {
    override fun invoke() {
        if (!enabled.value) {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.v4l))
        } else {
            selectedTicket.value = ticket
        }
    }
}
