// Left out of the build (build-tools/left-out-keep.txt): copy of CameraX's CameraAccessExceptionCompat to CameraUnavailableException mapping (camera2 internal) moved out of app/empty/AppUtils.kt; nothing calls it and it cannot compile against the real library.
package app.empty

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.CameraUnavailableException

object CameraXInternals {
        @JvmStatic
        fun toCameraUnavailable(compat: CameraAccessExceptionCompat): CameraUnavailableException {
            val reason = compat.iZ()
            var i = 1
            if (reason != 1) {
                i = 2
                if (reason != 2) {
                    i = 3
                    if (reason != 3) {
                        i = 4
                        if (reason != 4) {
                            i = 5
                            if (reason != 5) {
                                i = if (reason != 10001) 0 else 6
                            }
                        }
                    }
                }
            }
            return CameraUnavailableException(i, compat)
        }
}
