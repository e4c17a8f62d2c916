package app.prefs;

import android.app.Application;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import app.settings.store.UserSession;
import app.user.UserManager;

import static org.junit.Assert.assertEquals;

/**
 * P03's job "what the app stores is saved and read back across a restart", for the signed-in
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
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUid("1001");
        user.setToken("token-1001");
        user.setNickName("Ann");
        UserManager.saveUserInfo(user);

        restartProcessMemory();

        UserSession session = new UserSession();
        assertEquals("1001", session.getUserId());
        assertEquals("token-1001", session.getToken());
        UserInfo back = new Gson().fromJson(session.getUserInfoStore().convert(""), UserInfo.class);
        assertEquals("1001", back.getUid());
        assertEquals("Ann", back.getNickName());
    }

    /** What a process keeps in memory and a new process starts without. */
    static void restartProcessMemory() throws Exception {
        PrefsFactory.cache.clear();
        Field open = MMKV.class.getDeclaredField("INSTANCES");
        open.setAccessible(true);
        Map<?, ?> instances = (Map<?, ?>) open.get(null);
        synchronized (instances) {
            instances.clear();
        }
    }
}
