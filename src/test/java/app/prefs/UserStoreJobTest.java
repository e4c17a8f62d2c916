package app.prefs;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.tencent.mmkv.MMKVLogLevel;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import app.settings.store.UserSession;
import app.user.UserManager;

import static org.junit.Assert.assertEquals;

/**
 * The job "what the app stores is saved and read back across a restart", for the signed-in
 * user: under the manifest's application (whose initComponents initializes MMKV under the files
 * dir), UserManager.saveUserInfo stores the user as the sign-in does, through the user-account
 * PreferenceStore (PrefsFactory, MmkvPreferences, MMKV). The restart is a new process's empty
 * memory: the test drops PrefsFactory's store cache and the MMKV stand-in's open instances (what a
 * process keeps in memory), then a new UserSession (what UserManager builds on start) reads the
 * uid, token and user JSON back from the files.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class UserStoreJobTest {

    @Test
    public void theSignedInUserIsReadBackAfterARestart() throws Exception {
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setNickName("Ann");
        UserManager.saveUserInfo(user);

        restartProcessMemory(UserManager.store.getPrefs());

        UserSession session = new UserSession();
        assertEquals("1001", session.getUserId());
        assertEquals("token-1001", session.getToken());
        UserInfo back = new Gson().fromJson(session.getUserInfoStore().convert(""), UserInfo.class);
        assertEquals("1001", back.getUid());
        assertEquals("Ann", back.getNickName());
    }

    /**
     * Drops what a process keeps in memory and a new process starts without: PrefsFactory's stores
     * and the MMKV stand-in's open instances. Robolectric gives each test its own files dir while
     * the app's process-wide objects (UserManager's store) may have been made in an earlier test,
     * so the new "process" reopens MMKV under the folder the given store wrote to, as a restart
     * keeps its files dir.
     */
    static void restartProcessMemory(PreferenceStore writtenBy) throws Exception {
        MMKV written = ((MmkvPreferences) writtenBy).getMmkv();
        Field file = MMKV.class.getDeclaredField("file");
        file.setAccessible(true);
        String root = ((File) file.get(written)).getParent();
        Field open = MMKV.class.getDeclaredField("INSTANCES");
        open.setAccessible(true);
        Map<?, ?> instances = (Map<?, ?>) open.get(null);
        synchronized (instances) {
            instances.clear();
        }
        PrefsFactory.cache.clear();
        MMKV.initialize(RuntimeEnvironment.getApplication(), root, MMKVLogLevel.LevelInfo);
    }
}
