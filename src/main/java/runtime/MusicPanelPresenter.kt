package runtime

import android.os.Bundle
import app.call.runtime.DispatchRunnable2
import app.live.menu.ChoiceDialog
import app.live.privatecall.PrivateRoomHeaderPresenter
import app.live.privatecall.QuestionDialogHandler
import app.model.GameStateEvent
import app.storage.ActivityUtils
import app.text.AppHelper

/**
 * Numbered task posted on a room controller's main handler; [id] picks the case. The one case its
 * callers use, 4, is GameStatusHandler's step 3 s after a guess game ends: the winner (the user
 * whose uid equals result.roundId, the same test GameStatusHandler uses for "you won") is offered
 * ChoiceDialog to pick the loser's question groups. The dialog loads the winner's question groups
 * for the call (GroupReplaceLoader, "listWinnerQuestionGroup") and its dismissal goes to
 * QuestionDialogHandler, which sends the chosen ids with GuessRequestJob. Worked out from
 * GameStatusHandler, ChoiceDialog, QuestionDialogHandler and GuessRequestJob, which nothing else
 * joins.
 */
class MusicPanelPresenter(
    private val id: Int,
    private val state: GameStateEvent,
    private val presenter: PrivateRoomHeaderPresenter
) : Runnable {
    override fun run() {
        when (id) {
            // The first commit's own body of this case: DispatchRunnable2's case 4 over the same
            // GameStateEvent and PrivateRoomHeaderPresenter.
            4 -> DispatchRunnable2(id, state, presenter).run()
        }
    }

    private fun offerQuestionChoice() {
        val result = state.result ?: return
        val uid = presenter.userInfo?.uid ?: return
        if (result.roundId.toString() != uid) return
        val activity = presenter.host
        if (ActivityUtils.isInvalid(activity)) return
        val fm = activity.supportFragmentManager
        val tag = AppHelper.removeMarkers("Cho(ose)Que*sti+onD,ial-og")
        // One chooser at a time; a saved state cannot take a new dialog.
        if (fm.isStateSaved || fm.findFragmentByTag(tag) != null) return
        val dialog = ChoiceDialog()
        dialog.arguments = Bundle().apply {
            putString(
                AppHelper.removeMarkers("key(_li)ve_*id"),
                presenter.privateCallInfo?.roomCallId ?: AppHelper.removeMarkers("")
            )
        }
        dialog.onDismissCallback = QuestionDialogHandler(presenter)
        dialog.show(fm, tag)
    }
}
