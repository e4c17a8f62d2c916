/*
 * Handles the PromptDialog confirm click by showing its contentDialog and launching
 * InitGameCoroutine with the dialog's callId on its view model. It also logs a start event with
 * the user's role key.
 */
package app.live.menu

import android.view.View
import androidx.lifecycle.viewModelScope
import analytics2.GarveFenUtils as UserInfoUtil
import app.analytics3.EventTracker
import app.privateroom.InitGameCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConfirmClickListener(private val prompt: PromptDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        // PromptDialog's roomInfo observer hides this again once the coroutine reports.
        prompt.contentDialog?.show()
        val viewModel = prompt.viewModel
        viewModel.viewModelScope.launch(block = InitGameCoroutine(prompt.callId, viewModel, null) as suspend CoroutineScope.() -> Unit)
        EventTracker.logRpsStart(UserInfoUtil.getUserRoleKey(), prompt.callId)
    }
}
