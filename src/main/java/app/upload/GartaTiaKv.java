/*
 * Provides a single shared KeyValueStore instance whose store name comes from
 * AppHelper.removeMarkers and which reports itself as multi-process, leaving storage behaviour to
 * the base class.
 */
package app.upload;

import app.device5.KeyValueStore;

import app.text.AppHelper;

import java.util.LinkedHashMap;

public final class GartaTiaKv extends KeyValueStore {
    // region Members

    public static final GartaTiaKv INSTANCE = new GartaTiaKv();

    static {
        new LinkedHashMap<>();
    }

    // endregion

    // region Properties

    @Override
    public final String getStoreName() {
        return AppHelper.removeMarkers("gol(den)_ey*e_k+v");
    }

    @Override
    public final boolean isMultiProcess() {
        return true;
    }

    // endregion
}
