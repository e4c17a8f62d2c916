/*
 * Launches ExitGroupTask on the settings view model's viewModelScope. ShowExitDialogAction hands
 * this class to the exit dialog as its callback.
 */
package app.vipcard

import androidx.lifecycle.viewModelScope
import com.alnera.video.vibe.internal.activity.GroupChatSettingActivity
import groupsetting.ExitGroupTask
import kotlinx.coroutines.launch

class ExitGroupAction(private val activity: GroupChatSettingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(block = ExitGroupTask(viewModel, null))
    }
}
