/*
 * Callback that flags AppState as showing a dialog, shows the host's loading dialog, then launches
 * OfflineStatusReporter on the main view model's scope.
 */
package app.main

import app.call3.AppState
import app.home.OfflineStatusReporter
import app.session2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowDialogAction(private val host: MainActivity) : () -> Unit {
    override fun invoke() {
        AppState.dialogShown = true
        // Reading value creates the Dialog on first use.
        host.loadingDialog.value.show()
        // Throws if mainViewModel is null, after the dialog is already showing.
        val vm = host.mainViewModel!!
        AppUtils.getViewModelScope(vm).launch(block = OfflineStatusReporter(vm, null) as suspend CoroutineScope.() -> Unit)
    }
}
