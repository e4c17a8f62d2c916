/*
 * On click, shows a message dialog built from two string resources and passes ExitGroupAction as
 * its callback, so the exit task is launched from that dialog rather than directly.
 */
package app.vipcard

import android.view.View
import app.dialog5.MessageDialogs
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity

class ShowExitDialogAction(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(c: View) {
        MessageDialogs.showMessageDialog(
            activity,
            activity.getString(R.string.f3m),
            activity.getString(R.string.f3i),
            ExitGroupAction(activity)
        )
    }
}
