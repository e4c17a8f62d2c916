package live

import app.live4.CameraPreviewHolder
import app.shim.DelayedTask

/**
 * The init callback that ActionRunnable type 5 hands RtcManager.initWithTimeout when a
 * CameraPreviewHolder comes back to the foreground before the engine exists. As in
 * CameraPreviewHolder.initViews, a successful init posts the preview start (DelayedTask type 6)
 * unless the holder was hidden again meanwhile; a failed or timed-out init starts nothing.
 */
class EngineRetry(private val client: CameraPreviewHolder) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success && !client.resumed2) {
            client.mainHandler.post(DelayedTask(client, 6))
        }
    }
}
