// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat): a camera's
// characteristics, read key by key.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

public class CameraCharacteristicsCompat {
    private final CameraCharacteristics characteristics;

    public CameraCharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** The value the camera reports for this key, or null when it reports none. */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
