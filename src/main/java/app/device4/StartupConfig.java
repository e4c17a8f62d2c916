/*
 * Names a KeyValueStore through getStoreName and marks it multi-process; the single INSTANCE is
 * built in the static initialiser.
 */
package app.device4;

import app.device5.KeyValueStore;
import app.text.AppHelper;

public final class StartupConfig extends KeyValueStore {
    public static final app.device4.StartupConfig INSTANCE;

    static {
        app.device4.StartupConfig config = new app.device4.StartupConfig();
        INSTANCE = config;
    }

    @Override
    public final String getStoreName() {
        return AppHelper.removeMarkers("ent(ert)ain*_sn+s_a,cti-vat.ion");
    }

    @Override
    public final boolean isMultiProcess() {
        return true;
    }
}
