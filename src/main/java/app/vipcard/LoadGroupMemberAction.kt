/*
 * On click, reads the group id from the current group state. If the id is present, it launches
 * GroupChatSettingAction on the activity lifecycle's coroutine scope.
 */
package app.vipcard

import android.view.View
import androidx.lifecycle.coroutineScope
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadGroupMemberAction(private val activity: GroupChatSettingActivity) : (View) -> Unit {
    override fun invoke(c: View) {
        val groupId = activity.viewModel.groupState.value?.groupInfo?.groupId
        // A missing state, group info or id makes the click do nothing.
        if (groupId != null) {
            activity.lifecycle.coroutineScope.launch(block = GroupChatSettingAction(activity, groupId, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
