/*
 * Handles a hang-up as a no-argument function: it emits an event through the owning fragment, then
 * logs an answer-page record with user, room, role, source, elapsed time and tag id, using decoded
 * fallbacks for missing ids.
 */
package app.call.incoming

import app.analytics3.EventTracker
import analytics2.GarveFenUtils
import app.config8.PageSource
import app.text.StringDecoder
import app.user.UserManager

class HangupReportAction(
    private val owner: AnchorCallFragment
) : () -> Unit {

    override fun invoke() {
        owner.emitEvent(
            StringDecoder.removeMarkers("all"),
            StringDecoder.removeMarkers("han(gup"),
            true
        )

        EventTracker.logAnswerPage(
            StringDecoder.removeMarkers("han(g_u)p"),
            UserManager.getUid(),
            owner.data?.roomId
                ?: StringDecoder.removeMarkers(""),
            GarveFenUtils.getUserRoleKey(),
            PageSource.SYS_CALL.value,
            owner.callStateHolder?.getElapsedMillis().toString(),
            owner.data?.callExtraInfo?.callTagId
                ?: StringDecoder.removeMarkers("")
        )
    }
}
