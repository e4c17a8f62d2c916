package app.manager

import androidx.fragment.app.FragmentActivity
import app.audio2.ResourceUtils
import app.text.AppHelper
import app.ui6.LtrDialog
import com.alnera.video.vibe.R

/**
 * The confirmation UserInfoCardFragment shows before its manager button sets or cancels the
 * target's manager role. Worked out from that one caller: it passes whether the target is a
 * manager now and runs the role request in the confirm action, then shows the returned dialog.
 */
object ManagerDialogs {

    /**
     * A confirm dialog (AppHelper's cancel/confirm layout) whose text is the action the button
     * offers: the manager button's own label for a current manager (fsx) or for anyone else (fsn),
     * as bindUserInfo labels the button. [onConfirm] runs when confirm is tapped.
     */
    @JvmStatic
    fun createManagerDialog(activity: FragmentActivity, isManager: Boolean, onConfirm: () -> Unit): LtrDialog {
        val content = ResourceUtils.getString(if (isManager) R.string.fsx else R.string.fsn)
        return AppHelper.createConfirmDialog(activity, content, onConfirm)
    }
}
