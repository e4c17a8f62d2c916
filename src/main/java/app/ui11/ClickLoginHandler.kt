/*
 * Starts an account switch when invoked. It reports the click with requestTag, then runs
 * AccountSwitchTask on the IO dispatcher in the activity's lifecycle scope. The Boolean argument
 * is ignored.
 */
package app.ui11

import androidx.lifecycle.coroutineScope
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity
import app.text.AppHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickLoginHandler(private val viewModel: SwitchAccountActivity, private val requestTag: String) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.reportSwitchAccount(AppHelper.removeMarkers("cli(ck"), requestTag)
        viewModel.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            AccountSwitchTask(viewModel, requestTag).run()
        }
    }
}
