/*
 * Keeps offline-resource bookkeeping in one shared, multi-process key-value store: migration info
 * and last request time per package, plus one pending resource config. Keys with a %s slot are
 * formatted with the package name, so each package gets its own entry. Reads parse the stored
 * string with the shared Gson instance and return null when the key is absent.
 */
package app.offline;

import app.device5.JsonUtils;
import app.device5.KeyValueStore;
import app.text.AppHelper;

import com.alnera.lib.offline_resource.model.MigrateInfo;
import com.alnera.lib.offline_resource.model.ResourceConfig;

import java.util.Arrays;

public final class GarveFenManager extends KeyValueStore {
    public static final GarveFenManager instance = new GarveFenManager();

    public final void saveMigrateInfo(String packageName, MigrateInfo info) {
        // putValue takes the value first and the key second, the same order saveLastRequestTime
        // uses.
        putValue(info, String.format(AppHelper.removeMarkers("mig(rat)e_i*nfo+_%s"), Arrays.copyOf(new Object[]{packageName}, 1)));
    }

    public final MigrateInfo loadMigrateInfo(String packageName) {
        String key = String.format(AppHelper.removeMarkers("mig(rat)e_i*nfo+_%s"), Arrays.copyOf(new Object[]{packageName}, 1));
        String getString = getString(key, null);
        // The null default marks an absent key; a stored string that is not valid MigrateInfo JSON
        // makes Gson throw instead.
        if (getString != null) {
            return (MigrateInfo) JsonUtils.gson.fromJson(getString, MigrateInfo.class);
        }
        return null;
    }

    @Override
    public final String getStoreName() {
        return AppHelper.removeMarkers("off(lin)e_k*v");
    }

    @Override
    public final boolean isMultiProcess() {
        return true;
    }

    public final ResourceConfig loadPendingConfig() {
        // This key has no package slot, so one config is shared by every package.
        String getString = getString(AppHelper.removeMarkers("pen(din)g_h*and+le_,con-fig"), null);
        if (getString != null) {
            return (ResourceConfig) JsonUtils.gson.fromJson(getString, ResourceConfig.class);
        }
        return null;
    }

    public final void saveLastRequestTime(long time, String packageName) {
        // Formatting with a package name such as "a.b" fills the %s slot, giving that package its
        // own timestamp entry.
        String key = String.format(AppHelper.removeMarkers("las(t_r)equ*est+_co,nfi-g_t.ime/_%s"), Arrays.copyOf(new Object[]{packageName}, 1));
        putValue(time, key);
    }
}
