package app.game.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.device5.JsonUtils;
import app.main.MainActivity;
import app.splash.SplashImageType;
import app.splash.SplashScreen;
import app.splash.SplashScreenJumpObject;
import app.storage.KvStore;
import app.text.AppHelper;
import app.user.UserManager;
import localserver.LocalServer;
import okio.ByteString;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's choice of a cached splash entry (SplashActivity.startSplashFlow): an entry whose
 * offline time (epoch seconds) has passed is not shown; with no other entry no splash shows and
 * the signed-in user goes on to the main screen at once. Set up as SplashScreenJobTest (network
 * settings, cloud config, a saved user).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SplashActivityTest {

    @Test
    public void anExpiredEntryShowsNoSplash() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        long now = System.currentTimeMillis() / 1000;
        SplashScreen expired = new SplashScreen(1L, LocalServer.baseUrl() + "/files/old.png",
                SplashImageType.SPLASH_SCREEN_IMG_TYPE_PNG, 3L, SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE,
                null, now - 7200, now - 1, ByteString.EMPTY);
        KvStore.putValue(JsonUtils.toJson(List.of(expired)), AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo"));

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(splash.getSplashInfo());
        assertEquals(View.GONE, splash.getSkipView().getVisibility());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
