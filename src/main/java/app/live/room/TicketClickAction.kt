/*
 * Handles a tap on a paid-live ticket. It logs a click event with the room, ticket type, anchor
 * and auto-or-anchor source, then cancels any earlier purchase job. It shows the owner's dialog if
 * needed, and launches PurchaseTicketJob on the main dispatcher, keeping the job in owner.loadCall
 * so the next tap can cancel it.
 */
package app.live.room

import android.view.View
import app.analytics3.EventTracker
import androidx.lifecycle.lifecycleScope
import app.text.StringDecoder
import app.storage.ActivityUtils
import com.alnera.video.vibe.lib_commons.model.TicketEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TicketClickAction(
    private val owner: TicketController,
    private val ticket: TicketEntity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val operation = StringDecoder.decode("cli(ck")
        val roomId = TicketController.liveId
        val source = owner.getTicketTypeLabel()
        val anchorId = owner.roomViewModel.anchorUserId.value ?: StringDecoder.decode("")
        val platform = StringDecoder.decode(if (ticket.isAuto) "aut(o" else "anc(hor")
        EventTracker.logPaidLivePage(
            operation, roomId, source, anchorId, platform
        )
        owner.loadCall?.cancel()

        // The dialog is shown only when it is not already showing and the host is not finishing;
        // the job is launched either way.
        if (!owner.dialog.isShowing && !ActivityUtils.isFinishing(owner.host)) {
            owner.dialog.show()
        }
        owner.loadCall = owner.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main, block = PurchaseTicketJob(owner, ticket, null) as suspend CoroutineScope.() -> Unit)
    }
}
