/*
 * Starts ViewModelLaunchTask, built from the view model and null, in viewModelScope and returns at
 * once; the coroutine is cancelled when the view model is cleared.
 */
package chat

import androidx.lifecycle.viewModelScope
import app.chat4.ChatScreenViewModel
import app.chat4.SayHiSender as ViewModelLaunchTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLauncher(
    private val viewModel: ChatScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch(block = ViewModelLaunchTask(viewModel, null) as suspend CoroutineScope.() -> Unit)
    }
}
