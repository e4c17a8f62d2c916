// Stand-in for CameraX core (androidx.camera.core.UseCase): the base of what a camera provider binds
// to a lifecycle. Records the lifecycle owner it is bound to while bound, and the session config it asks for.
package androidx.camera.core;

import androidx.camera.core.impl.SessionConfig;
import androidx.lifecycle.LifecycleOwner;

public abstract class UseCase {
    private LifecycleOwner boundOwner;
    private SessionConfig mAttachedSessionConfig = SessionConfig.defaultEmptySessionConfig();

    /** CameraX's name for a use case with no target name set. */
    public String getName() {
        return "<UnknownUseCase-" + hashCode() + ">";
    }

    /** The session config this use case last set; empty until it sets one. */
    public SessionConfig getSessionConfig() {
        return mAttachedSessionConfig;
    }

    /** Sets the session config the camera runs for this use case. */
    protected void updateSessionConfig(SessionConfig sessionConfig) {
        this.mAttachedSessionConfig = sessionConfig;
    }

    /** Called by the provider when it binds (owner) or unbinds (null) this use case. */
    public void setBoundOwner(LifecycleOwner owner) {
        this.boundOwner = owner;
    }
}
