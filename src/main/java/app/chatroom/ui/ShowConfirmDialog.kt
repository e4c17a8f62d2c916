/*
 * On click, logs a close-live event and shows a confirm dialog. The title and content depend on
 * whether the owner's showFlashAnim flag is set and ViewTypeChecker matches; confirming runs
 * ExitConfirmAction.
 */
package app.chatroom.ui

import android.view.View
import app.analytics3.EventTracker
import app.audio2.ViewTypeChecker
import app.live.core.DialogManager
import app.obvoro.ConfirmDialogs
import app.user.SessionHolder.UserManager

class ShowConfirmDialog(
    private val owner: SettleFragment
) : (View) -> Unit {
    override fun invoke(v: View) {
        EventTracker.logLiveCloseLive(app.text.StringDecoder.AppHelper.removeMarkers("cli(ck"), UserManager.instance.getUid())
        val isPlayer = owner.showFlashAnim && ViewTypeChecker.matchesAny(6)
        val titleText = owner.context?.getString(if (isPlayer) com.alnera.video.vibe.R.string.fg7 else com.alnera.video.vibe.R.string.v3d)
        val contentText: String? = owner.context?.getString(if (isPlayer) com.alnera.video.vibe.R.string.iy9 else com.alnera.video.vibe.R.string.iy1)
        val buttonText = owner.context?.getString(com.alnera.video.vibe.R.string.iin)
        val dialog = owner.confirmDialog
        // A dialog that is already on screen is not shown a second time, while a null or dismissed
        // one is replaced. The new dialog goes into the confirmDialog slot that BackButtonHandler
        // also uses.
        if (dialog == null || !dialog.isShowing) {
            owner.confirmDialog = ConfirmDialogs.showThreeTextDialog(
                owner.requireContext(), titleText, contentText, buttonText, ExitConfirmAction(owner), CancelAction
            )
            DialogManager.showDialog(owner.confirmDialog, null)
        }
    }
}
