/*
 * Exposes a publicly assignable LifecycleRegistry as this owner's lifecycle, so getLifecycle
 * returns null until the field is set.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleHolder implements LifecycleOwner {
    public LifecycleRegistry lifecycleRegistry;

    @Override
    public final Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
