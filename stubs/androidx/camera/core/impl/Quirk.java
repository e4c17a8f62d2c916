// Stand-in for CameraX core (androidx.camera.core.impl.Quirk): the type of a device or camera quirk.
package androidx.camera.core.impl;

public interface Quirk {
}
