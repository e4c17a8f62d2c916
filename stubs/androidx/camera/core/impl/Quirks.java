// Stand-in for CameraX core (androidx.camera.core.impl.Quirks): the quirks a camera has.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public class Quirks {
    private final List<Quirk> quirks;

    public Quirks(List<? extends Quirk> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }
}
