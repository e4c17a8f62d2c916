package app.call.ui2

import com.google.common.util.concurrent.ListenableFuture

/**
 * One camera as the CameraRegistry holds it. Releasing it finishes later: CallbackDispatcher2's
 * shutdown listens on the returned future and runs SwitchRunnable type 1 once it is done.
 */
fun interface CameraHandle {
    fun release(): ListenableFuture<Void?>
}
