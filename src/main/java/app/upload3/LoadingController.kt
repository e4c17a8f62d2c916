package app.upload3

import android.app.Dialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shows [dialog] on [owner] while loads are open anywhere in the app. [COUNTER] counts the open
 * loads: [show] opens one and emits 1 for the first and 2 for each further one, [dismiss] closes
 * one and emits 0 once none is left. Every controller collects those states for as long as its
 * owner's lifecycle scope lives (ObserveStateTask): 1 and 2 show the dialog and restart its
 * DialogStateTask, which closes all loads ([reset]) if they have not ended within [TIMEOUT_MS]; 0
 * hides it.
 */
class LoadingController(
    @JvmField val owner: LifecycleOwner,
    val dialog: Dialog
) {
    /** The running DialogStateTask of the dialog now shown, or null. */
    @JvmField
    var job: Job? = null

    val stateFlow: SharedFlow<Int>
        get() = STATES

    init {
        owner.lifecycleScope.launch(block = ObserveStateTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** Closes the dialog and stops its DialogStateTask. */
    fun hide() {
        job?.cancel()
        job = null
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    companion object {
        /** How long a dialog stays up without an end of the loads. */
        const val TIMEOUT_MS = 15_000L

        /** The loads open now. */
        @JvmField
        val COUNTER = AtomicInteger()

        private val STATES = MutableSharedFlow<Int>(extraBufferCapacity = 16)

        /** Opens a load: 1 for the first open one, 2 while others are open. */
        @JvmStatic
        fun show() {
            STATES.tryEmit(if (COUNTER.getAndIncrement() == 0) 1 else 2)
        }

        /** Closes a load; when none is left open the dialogs are hidden. */
        @JvmStatic
        fun dismiss() {
            if (COUNTER.decrementAndGet() <= 0) {
                reset()
            }
        }

        /** Closes every open load and hides the dialogs. */
        @JvmStatic
        fun reset() {
            COUNTER.set(0)
            STATES.tryEmit(0)
        }
    }
}
