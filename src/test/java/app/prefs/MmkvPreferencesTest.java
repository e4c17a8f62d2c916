package app.prefs;

import android.content.Context;

import app.kvstore.repair.MmkvRepair;
import app.text.AppHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The read rule of the app's settings stores: MMKV first, else the SharedPreferences file of the
 * same name, whose value is then copied into MMKV (kept across a restart); remove and clear empty
 * both, so the fallback can't bring an old value back.
 * <p>A fallback read also reports the key once (KeyRegistry) as an analytics event; that report's
 * handler stops at DeviceInfoCollector.getNetworkInfo (the network info no start-up step sets, a
 * known limit), so the test files its keys as already reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class MmkvPreferencesTest {

    private static final String NAME = "legacy_settings";

    private static void putOld(String key, Object value) {
        android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
                .getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) e.putString(key, (String) value);
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        e.commit();
    }

    @Test
    public void anOldSharedPreferencesValueMovesIntoMmkvOnItsFirstRead() throws Exception {
        putOld("lang", "fr");
        putOld("count", 7);
        KeyRegistry.keys.add(logging.ErrorLogHelper2.buildKey(NAME, '_', "lang"));
        KeyRegistry.keys.add(logging.ErrorLogHelper2.buildKey(NAME, '_', "count"));
        PreferenceStore store = PrefsFactory.getPreference(NAME, false);
        assertEquals("fr", store.getString("lang", "en"));
        assertEquals(7, store.getInt("count", 0));
        RuntimeEnvironment.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().clear().commit();

        UserStoreJobTest.restartProcessMemory(store);
        MmkvPreferences again = (MmkvPreferences) PrefsFactory.getPreference(NAME, false);
        assertTrue(again.getMmkv().c3("lang"));
        assertEquals("fr", again.getString("lang", "en"));
        assertEquals(7, again.getInt("count", 0));
        assertEquals("en", again.getString("missing", "en"));
    }

    @Test
    public void removeAndClearEmptyBothStores() {
        PreferenceStore store = PrefsFactory.getPreference(NAME + "2", false);
        // the SharedPreferences file is the one of the store's own name
        RuntimeEnvironment.getApplication().getSharedPreferences(NAME + "2", Context.MODE_PRIVATE)
                .edit().putString("a", "old").putString("b", "old").commit();
        store.putString("a", "new");
        assertEquals("new", store.getString("a", null));
        assertTrue(store.remove("a"));
        assertFalse(store.contains("a"));
        assertEquals("none", store.getString("a", "none"));

        assertTrue(store.contains("b"));
        assertTrue(store.clear());
        assertFalse(store.contains("b"));
        assertEquals("none", store.getString("b", "none"));
    }

    @Test
    public void repairMergesTheOldAndNewDirsStoresOfOneNameIntoTheDataDir() throws Exception {
        File base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "repair");
        File dataDir = new File(base, "mmkv"), newDir = new File(base, "mmkv_new"), oldDir = new File(base, "mmkv_old");
        String crc = AppHelper.removeMarkers(".cr(c"); // the suffix MmkvRepair looks for
        assertTrue(dataDir.mkdirs());
        String[][] stores = {{newDir.getPath(), "k1", "v1"}, {oldDir.getPath(), "k2", "v2"}};
        for (String[] s : stores) {
            MMKV mmkv = MMKV.mmkvWithID("foo", MMKV.SINGLE_PROCESS_MODE, null, s[0]);
            mmkv.putString(s[1], s[2]);
            mmkv.close();
            assertTrue(new File(s[0], "foo" + crc).createNewFile());
        }
        Map<String, Class<?>> types = new HashMap<>();
        types.put("k1", String.class);
        types.put("k2", String.class);

        MmkvRepair.repairMmkvData(dataDir, newDir, Collections.singletonList(oldDir),
                Collections.singletonList(new MmkvRepair.MmkvFileSpec("foo", types)));

        MMKV merged = MMKV.mmkvWithID("foo", MMKV.SINGLE_PROCESS_MODE, null, dataDir.getPath());
        assertEquals("v1", merged.getString("k1", null));
        assertEquals("v2", merged.getString("k2", null));
    }
}
