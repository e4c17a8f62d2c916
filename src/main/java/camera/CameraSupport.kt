package camera

import android.content.pm.PackageManager
import app.core2.AppContextHolder

/**
 * Whether this device has a camera at all. Worked out from its one caller, CallVideoFragment2,
 * which starts the call's camera preview only when one is there.
 */
object CameraSupport {

    /** True when the device reports any camera (front, back or external). */
    @JvmStatic
    fun isAvailable(): Boolean =
        AppContextHolder.application?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) == true
}
