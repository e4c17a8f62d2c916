// Stand-in for CameraX core (androidx.camera.core.impl.SessionConfig; camera-core is not among the libraries): the
// capture-session configuration a use case asks for, here only the surfaces it renders to. A use case hands it to
// the camera's UseCaseAttachState when it becomes active (app.dispatch.DispatchTaskRunnable kind 0); its Builder
// is the ImageCapture stand-in's session builder, whose single-request callbacks TakePictureTransform adds to each request.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionConfig {
    private final List<DeferrableSurface> mSurfaces;

    public SessionConfig(List<DeferrableSurface> surfaces) {
        this.mSurfaces = Collections.unmodifiableList(new ArrayList<>(surfaces));
    }

    /** The surfaces the session renders to. */
    public List<DeferrableSurface> getSurfaces() {
        return mSurfaces;
    }

    /**
     * Collects a session configuration: the surfaces it renders to and the callbacks told of single (not repeating)
     * capture requests, which each such request of the use case also carries.
     */
    public static final class Builder {
        private final List<DeferrableSurface> mSurfaces = new ArrayList<>();
        private final List<CameraCaptureCallback> mSingleCameraCaptureCallbacks = new ArrayList<>();

        public void addSurface(DeferrableSurface surface) {
            mSurfaces.add(surface);
        }

        /** Adds a callback for single capture requests; one already added is not added twice. */
        public void addCameraCaptureCallback(CameraCaptureCallback callback) {
            if (!mSingleCameraCaptureCallbacks.contains(callback)) {
                mSingleCameraCaptureCallbacks.add(callback);
            }
        }

        public List<CameraCaptureCallback> getSingleCameraCaptureCallbacks() {
            return Collections.unmodifiableList(mSingleCameraCaptureCallbacks);
        }

        public SessionConfig build() {
            return new SessionConfig(mSurfaces);
        }
    }

    /** A configuration with no surfaces, as a use case has before it is given one. */
    public static SessionConfig defaultEmptySessionConfig() {
        return new SessionConfig(Collections.<DeferrableSurface>emptyList());
    }
}
