/*
 * Handles confirmation of a group ban. It logs a ban-group analytics event that carries the group
 * id, or a fallback value when the id is null. It then launches SetGroupBanTask with true on
 * viewModelScope, so the task stops when the view model is cleared.
 */
package app.vipcard

import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import groupsetting.SetGroupBanTask
import kotlinx.coroutines.launch

class BanGroupAction(private val activity: GroupChatSettingActivity) : () -> Unit {
    override fun invoke() {
        Analytics.EventTracker.logBanGroup(
            AppHelper.removeMarkers("ban(_gr)oup"),
            activity.viewModel.groupId?.toString() ?: AppHelper.removeMarkers("")
        )
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = SetGroupBanTask(viewModel, true, null))
    }
}
