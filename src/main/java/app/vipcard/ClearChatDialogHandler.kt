/*
 * Opens a confirmation dialog for clearing a group's chat history and passes it a
 * ClearChatHistoryTask bound to the current group id. When the group state, its info or its id is
 * null, the click does nothing.
 */
package app.vipcard

import android.view.View
import app.dialog5.MessageDialogs
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity

class ClearChatDialogHandler(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.viewModel.groupState.value?.groupInfo?.groupId?.let {
            MessageDialogs.showMessageHtmlDialog(
                activity,
                activity.getString(R.string.ir7),
                activity.getString(R.string.irb),
                ClearChatHistoryTask(it)
            )
        }
    }
}
