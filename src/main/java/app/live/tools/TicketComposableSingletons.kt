/*
 * Holds shared composable lambdas for the ticket sheet: the white confirm-button label used by
 * TicketContent, and a sample that renders TicketContent with ten generated tickets, the flag set
 * to true, no preselected ticket and a no-op selection callback.
 */
package app.live.tools

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.TicketInfo
import app.text.AppHelper

internal object TicketComposableSingletons {
    val ticketComposable: @Composable () -> Unit = {
        Text(stringResource(R.string.fv9), color = Color.White)
    }

    val ticketListPreview: @Composable () -> Unit = {
        val label = AppHelper.removeMarkers("Hel(lo )Wor*ld!")
        val tickets = (0 until 10).map {
            // The sample tickets differ only in the list index passed as the fifth argument.
            TicketInfo(0, 0, false, 123, it, 1234, AppHelper.removeMarkers(""))
        }
        TicketContent(true, label, tickets, null, IgnoreTicketSelection)
    }
}
