/*
 * Flips the activity's showAll flag and then refreshes the member list so it reflects the new
 * value.
 */
package app.vipcard

import android.view.View
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity

class ToggleMuteAction(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(c: View) {
        activity.showAll = !activity.showAll
        GroupChatSettingActivity.refreshMemberList(activity)
    }
}
