// Stand-in for CameraX core (androidx.camera.core.impl.SessionConfig; camera-core is not among the libraries): the
// capture-session configuration a use case asks for, here only the surfaces it renders to. A use case hands it to
// the camera's UseCaseAttachState when it becomes active (app.dispatch.DispatchTaskRunnable kind 0).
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

    /** A configuration with no surfaces, as a use case has before it is given one. */
    public static SessionConfig defaultEmptySessionConfig() {
        return new SessionConfig(Collections.<DeferrableSurface>emptyList());
    }
}
