package app.call.ui2

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

/**
 * The cameras the camera core knows, by id, and their release when it shuts down. Everything here
 * is read and changed under [lock].
 *
 * Worked out from its callers: CallbackDispatcher2's shutdown (moves every camera into
 * [releasingCameras], clears [cameras], releases each and waits on [releaseFuture], made once per
 * release), TypedListenerAdapter (hands in the future's completer) and SwitchRunnable type 1
 * (drops each camera as its release ends and completes the future when none is left).
 */
class CameraRegistry {
    @JvmField
    val lock = Any()

    /** The known cameras by id. */
    @JvmField
    val cameras: MutableMap<String, CameraHandle> = LinkedHashMap()

    /** Cameras whose release has begun and not yet ended. */
    @JvmField
    val releasingCameras: MutableSet<CameraHandle> = LinkedHashSet()

    /** Done once every releasing camera is released; null while no release is under way. */
    @JvmField
    var releaseFuture: ListenableFuture<Void?>? = null

    /** Completes [releaseFuture]; null while no release is under way. */
    @JvmField
    var releaseCompleter: CallbackToFutureAdapter.Completer<Void?>? = null
}
