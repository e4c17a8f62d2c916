/*
 * Reflects the chat UI state's lock action on the input panel. LockStateMapFlow turns each
 * ChatUiState into true when its lockAction is ShowLock, and LockVisibilityCollector applies that
 * flag to the host. Two ViewTypeChecker switches decide whether the flag hides the input layout
 * and whether it starts or cancels a pulse animation on the record view. The current AnimatorSet
 * is kept on the host, so the next emission can cancel it.
 */
package app.chat.input

import android.animation.AnimatorSet
import android.view.View
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

internal class LockStateCollectJob(
    private val lockStateFlow: StateFlow<app.chat4.ChatUiState>,
    private val lockHost: ChatInputPanel
) {
    suspend fun collectLockState() {
        LockStateMapFlow(lockStateFlow)
            .collect(LockVisibilityCollector(lockHost))
    }

    private class LockVisibilityCollector(
        private val host: ChatInputPanel
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val showLock = value
            // When this switch is on, the input layout is gone while the lock shows and visible
            // otherwise.
            if (app.audio2.ViewTypeChecker.isEnabled()) {
                host.inputLayout?.visibility =
                    if (showLock) View.GONE else View.VISIBLE
            }
            if (!app.audio2.ViewTypeChecker.canUseFeature()) {
                if (showLock) {
                    // Any earlier pulse is cancelled before it is replaced, so the host holds only
                    // the newest set.
                    host.animator?.cancel()
                    val set = AnimatorSet()
                    host.recordView?.let { view ->
                        app.upload3.LaunchHelper.playPulseAnimation(
                            view,
                            set
                        )
                    }
                    // The new set is stored even when recordView is null, in which case it never
                    // reached the pulse helper.
                    host.animator = set
                } else {
                    // On unlock the animator is cancelled but stays referenced on the host.
                    host.animator?.cancel()
                }
            }
        }
    }

    // Maps each UI state to whether the lock is shown.
    private class LockStateMapFlow<T>(
        private val source: Flow<T>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val mapCollector =
                LockStateMapCollector<T>(collector)
            source.collect(mapCollector)
        }

        private class LockStateMapCollector<T>(
            private val collector: FlowCollector<Boolean>
        ) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // The cast assumes the source emits ChatUiState; any other value throws
                // ClassCastException, since the type parameter does not enforce this.
                val lockMode = (value as app.chat4.ChatUiState).lockAction
                val isShowLock = lockMode == app.chat4.LockState.ShowLock
                collector.emit(isShowLock)
            }
        }
    }
}
