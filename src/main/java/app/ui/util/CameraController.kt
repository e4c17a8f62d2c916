package app.ui.util

import android.util.Log

/** Reports an error that a screen's error LiveData carries, by its code and message, to the log. */
object CameraController {
    private const val TAG = "CameraController"

    fun reportError(code: String?, message: String?) {
        Log.w(TAG, "error code=$code, message=$message")
    }
}
