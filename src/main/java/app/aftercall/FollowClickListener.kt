/*
 * Handles taps on the follow dialog's confirm button by launching the follow coroutine on the main
 * dispatcher, at most once per dialog instance.
 */
package app.aftercall

import android.view.View
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FollowClickListener(private val dialog: AfterCallFollowDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        if (dialog.getFollowData() != null && !dialog.followRequested) {
            // The flag is set before the launch, so a second tap while the coroutine runs is
            // ignored.
            dialog.followRequested = true
            dialog.lifecycle.coroutineScope.launch(Dispatchers.Main, block = FollowTargetCoroutine(dialog, null))
        }
    }
}
