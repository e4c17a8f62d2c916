// Stand-in for CameraX core (androidx.camera.core.impl.SessionConfig; camera-core is not among the libraries): the
// capture-session configuration a use case asks for, here only the surfaces it renders to and the callbacks told
// when the session fails. A use case hands it to
// the camera's UseCaseAttachState when it becomes active (app.dispatch.DispatchTaskRunnable kind 0); its Builder
// is the ImageCapture stand-in's session builder, whose single-request callbacks TakePictureTransform adds to each request.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionConfig {
    private final List<DeferrableSurface> mSurfaces;
    private final List<ErrorCallback> mErrorCallbacks;

    public SessionConfig(List<DeferrableSurface> surfaces) {
        this(surfaces, Collections.<ErrorCallback>emptyList());
    }

    public SessionConfig(List<DeferrableSurface> surfaces, List<ErrorCallback> errorCallbacks) {
        this.mSurfaces = Collections.unmodifiableList(new ArrayList<>(surfaces));
        this.mErrorCallbacks = Collections.unmodifiableList(new ArrayList<>(errorCallbacks));
    }

    /** The callbacks the camera tells when the session built from this configuration fails. */
    public List<ErrorCallback> getErrorCallbacks() {
        return mErrorCallbacks;
    }

    /**
     * Told when the capture session built from a configuration fails (CameraX's SessionConfig.ErrorListener).
     * Written from app.call.runtime.CaptureErrorCallback, ImageCapture's listener, which rebuilds its pipeline.
     */
    public interface ErrorCallback {
        void onError();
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
        private final List<ErrorCallback> mErrorCallbacks = new ArrayList<>();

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

        /** Adds a callback the camera tells when the session fails. */
        public void addErrorCallback(ErrorCallback callback) {
            mErrorCallbacks.add(callback);
        }

        public SessionConfig build() {
            return new SessionConfig(mSurfaces, mErrorCallbacks);
        }
    }

    /** A configuration with no surfaces, as a use case has before it is given one. */
    public static SessionConfig defaultEmptySessionConfig() {
        return new SessionConfig(Collections.<DeferrableSurface>emptyList());
    }
}
