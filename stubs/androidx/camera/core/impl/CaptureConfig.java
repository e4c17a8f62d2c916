// Stand-in for CameraX core (androidx.camera.core.impl.CaptureConfig; camera-core is not served here): one capture
// request a use case submits to the camera, here with the callbacks told of its outcome. Written from
// app.call.runtime.TakePictureAction (ImageCapture's issueTakePicture step: add the completer callback, build).
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CaptureConfig {

    private final List<CameraCaptureCallback> mCameraCaptureCallbacks;

    CaptureConfig(List<CameraCaptureCallback> callbacks) {
        this.mCameraCaptureCallbacks = Collections.unmodifiableList(new ArrayList<>(callbacks));
    }

    /** The callbacks told of this request's outcome, in the order they were added. */
    public List<CameraCaptureCallback> getCameraCaptureCallbacks() {
        return this.mCameraCaptureCallbacks;
    }

    public static final class Builder {
        private final List<CameraCaptureCallback> mCameraCaptureCallbacks = new ArrayList<>();

        /** Adds a callback; one already added is not added twice. */
        public void addCameraCaptureCallback(CameraCaptureCallback callback) {
            if (!this.mCameraCaptureCallbacks.contains(callback)) {
                this.mCameraCaptureCallbacks.add(callback);
            }
        }

        public CaptureConfig build() {
            return new CaptureConfig(this.mCameraCaptureCallbacks);
        }
    }
}
