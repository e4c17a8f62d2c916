/*
 * Supplies a single shared key-value store that reports itself as multi-process; the attribution
 * code keeps its persisted channel, sub-channel and token values here.
 */
package advertising;

import app.device5.KeyValueStore;
import app.text.AppHelper;

public final class PreferenceStore extends KeyValueStore {
    public static final PreferenceStore instance = new PreferenceStore();

    @Override
    public final boolean isMultiProcess() {
        return true;
    }

    @Override
    public final String getStoreName() {
        return AppHelper.removeMarkers("cha(nne)l_a*ttr+ibu,tio-n");
    }
}
