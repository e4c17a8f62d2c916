/*
 * A single shared KeyValueStore whose store name is a decoded constant and which answers false
 * when asked whether it is multi-process.
 */
package store;

import app.device5.KeyValueStore;
import app.text.AppHelper;

public final class SingleProcessStore extends KeyValueStore {

    public static final SingleProcessStore INSTANCE = new SingleProcessStore();

    @Override
    public final String getStoreName() {
        return AppHelper.decode("use(r_c)onf*ig_+fil,e");
    }

    @Override
    public final boolean isMultiProcess() {
        return false;
    }
}
