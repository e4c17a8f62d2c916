// Stand-in for CameraX core (androidx.camera.core.UseCase): the base of what a camera provider binds
// to a lifecycle. Records the lifecycle owner it is bound to while bound.
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

public abstract class UseCase {
    private LifecycleOwner boundOwner;

    /** The use case's name: its class's simple name, as CameraX names use cases by default. */
    public String getName() {
        return getClass().getSimpleName();
    }

    /** Called by the provider when it binds (owner) or unbinds (null) this use case. */
    public void setBoundOwner(LifecycleOwner owner) {
        this.boundOwner = owner;
    }
}
