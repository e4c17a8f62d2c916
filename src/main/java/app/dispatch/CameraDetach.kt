package app.dispatch

import androidx.camera.camera2.internal.Camera2CameraImpl
import androidx.camera.core.UseCase

/**
 * Detaches [useCases] from the camera: runs CameraX's tryDetachUseCases body, which the shrinker moved into
 * SwitchRunnable kind 0. It was CameraController.detachUseCases before CameraController was joined to the CameraX
 * stand-in Camera2CameraImpl; it stays beside its caller (TaskRunnable kind 0) because the stand-in under stubs/
 * can't reach the app's SwitchRunnable.
 */
fun Camera2CameraImpl.detachUseCases(useCases: Collection<UseCase>) {
    SwitchRunnable(0, this, useCases).run()
}
