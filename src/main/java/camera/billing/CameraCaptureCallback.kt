/*
 * Reacts to the end of a video recording made through CustomCameraView. The callback given to the
 * constructor is kept as a SaveCallback and cast back to ox.iZ in each method, to reach the camera
 * view through its this$0 field. On error, the message goes to the view's listener, if one is set.
 * On success, a recording that fails the ayx length check and is deleted ends the flow. Otherwise
 * an optional task may run and the result surface is shown.
 */
package camera.billing

import android.view.View
import capture.VideoCapture
import com.luck.picture.lib.camera.CustomCameraView
import com.luck.picture.lib.camera.ox
import imaging.SaveCallback
import imaging.SavedResult
import kotlin.jvm.internal.EY_2
import tools.FlagHolder
import app.task2.TaskHolder

class CameraCaptureCallback(callback: ox.iZ) : VideoCapture.OnVideoSavedCallback {
    val outputFileResults: SaveCallback = callback

    override fun onCaptureError(videoCaptureError: Int, message: String?, cause: Throwable?) {
        val listener = (outputFileResults as ox.iZ).`this$0`.iZ.EY
        // An error with no listener set is dropped without any other effect.
        if (listener != null) {
            listener.onError(message)
        }
    }

    override fun onCaptureSuccess(savedResults: VideoCapture.OutputFileResults) {
        SavedResult(savedResults.savedUri)
        val callback = outputFileResults as ox.iZ
        val customCameraView: CustomCameraView = callback.`this$0`.iZ
        // 录制时间过短时删除文件并结束
        if (customCameraView.ayx < 1500 && customCameraView.asq.exists()) {
            // The method returns only when the delete succeeds. If the delete fails, the short
            // recording continues through the normal display path.
            if (customCameraView.asq.delete()) {
                return
            }
        }
        // The task is queued only when FlagHolder.isSet() and EY_2.ayx on the configured camera
        // path are both true.
        if (FlagHolder.isSet() && EY_2.ayx(customCameraView.zq.cameraPath)) {
            TaskHolder.execute(com.luck.picture.lib.camera.iZ(callback))
        }
        customCameraView.asZ.visibility = View.VISIBLE
        customCameraView.Wt.visibility = View.INVISIBLE
        // If the texture surface is already available, CustomCameraView.iZ runs at once with the
        // recorded file. Otherwise ax0 is installed as the surface texture listener instead.
        if (customCameraView.asZ.isAvailable) {
            CustomCameraView.iZ(customCameraView, customCameraView.asq)
        } else {
            customCameraView.asZ.surfaceTextureListener =
                customCameraView.ax0
        }
    }
}
