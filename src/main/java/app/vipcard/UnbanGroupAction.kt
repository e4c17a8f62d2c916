/*
 * Counterpart of BanGroupAction. It logs an unban-group analytics event with the group id, or a
 * fallback value when the id is null. It then launches SetGroupBanTask with false on the view
 * model's viewModelScope.
 */
package app.vipcard

import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import groupsetting.SetGroupBanTask
import kotlinx.coroutines.launch

class UnbanGroupAction(private val activity: GroupChatSettingActivity) : () -> Unit {
    override fun invoke() {
        Analytics.EventTracker.logBanGroup(
            AppHelper.removeMarkers("unb(an_)gro*up"),
            activity.viewModel.groupId?.toString() ?: AppHelper.removeMarkers("")
        )
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = SetGroupBanTask(viewModel, false, null))
    }
}
