// Stand-in for CameraX camera2 (androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk): the quirk of
// a legacy-level camera, made from that camera's characteristics.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.Quirk;

public class AeFpsRangeLegacyQuirk implements Quirk {
    private final CameraCharacteristicsCompat characteristics;

    public AeFpsRangeLegacyQuirk(CameraCharacteristicsCompat characteristics) {
        this.characteristics = characteristics;
    }
}
