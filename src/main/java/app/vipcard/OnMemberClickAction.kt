/*
 * On click, shows one of two message dialogs depending on the group's current mute flag. Each
 * dialog is paired with the matching ban or unban action, which runs as the dialog's callback.
 */
package app.vipcard

import android.view.View
import app.dialog5.MessageDialogs
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity

class OnMemberClickAction(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(c: View) {
        val groupInfo = activity.viewModel.groupState.value?.groupInfo ?: return
        // An unmuted group gets the ban dialog with BanGroupAction, and a muted one gets the unban
        // dialog with UnbanGroupAction; a missing group info returns above.
        if (!groupInfo.isMute) {
            MessageDialogs.showMessageDialog(
                activity,
                activity.getString(R.string.ff_),
                activity.getString(R.string.ff9),
                BanGroupAction(activity)
            )
        } else {
            MessageDialogs.showMessageDialog(
                activity,
                activity.getString(R.string.v77),
                activity.getString(R.string.v7b),
                UnbanGroupAction(activity)
            )
        }
    }
}
