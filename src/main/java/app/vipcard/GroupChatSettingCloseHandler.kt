/*
 * Closes the group chat settings screen by finishing the activity on click.
 */
package app.vipcard

import android.view.View
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity

class GroupChatSettingCloseHandler(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.finish()
    }
}
