/*
 * Handles countdown ticks: stores each value as whole seconds on the holder and shows it in the
 * title view, e.g. 7.9 becomes "7s".
 */
package app.liveroom.ui

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CountdownTickHandler(val owner: GameGiftShareHolder) : Function1<Number, Unit> {
    override fun invoke(o: Number) {
        val seconds = o.toInt()
        owner.remainingSeconds = seconds
        owner.titleView?.text = "${seconds}s"
        // Only a value of exactly zero launches the close job on the owner's lifecycle scope.
        if (seconds == 0) {
            owner.lifecycleOwner.lifecycleScope.launch(block = (GameCloseJob(owner, null) as suspend CoroutineScope.() -> Unit))
        }
    }
}
