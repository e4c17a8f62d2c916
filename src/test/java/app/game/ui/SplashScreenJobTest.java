package app.game.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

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
import start.JobSetup;
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash screen a signed-in user sees: the splash shows the cached splash entry's image,
 * fetched from its URL, counts its seconds down on the skip button, and a tap on skip goes on to
 * the main screen.
 *
 * The splash list is cached as StartupTask stores it (JsonUtils.toJson of the SplashScreen list
 * under "spl(ash)_sc*ree+n_i,nfo"); the test stores it itself, since StartupTask's fetch goes
 * through the RPC gateway, which nothing in the tree initialises. Set up as the start-up would
 * (it stops before them): the network settings and the cloud config init (SkippedStartup), on the
 * local server; the user is a guest signed in on the local server and saved as the sign-in saves
 * it (UserManager.saveUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SplashScreenJobTest {

    @Test
    public void theCachedSplashShowsItsImageCountsDownAndSkipOpensTheMainScreen() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        UserInfo me = new UserInfo();
        me.setUid(JobSetup.signInAsGuest("splash-device"));
        me.setToken(KvStore.getStringOrEmpty("key(_ac)ces*s_t+oke,n").toString());
        UserManager.saveUserInfo(me);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalServer.putFile("splash/spring.png", png.toByteArray());
        long now = System.currentTimeMillis() / 1000;
        SplashScreen spring = new SplashScreen(7L, LocalServer.baseUrl() + "/files/splash/spring.png",
                SplashImageType.SPLASH_SCREEN_IMG_TYPE_PNG, 3L, SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_NONE,
                null, now - 60, now + 3600, ByteString.EMPTY);
        KvStore.putValue(JsonUtils.toJson(List.of(spring)), AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo"));

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the image comes over HTTP on Glide's threads; its result is posted to the main looper
        for (int i = 0; i < 250 && splash.getSplashImage().getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(splash.getSplashImage().getDrawable());
        assertEquals(View.VISIBLE, splash.getRootLayout().getVisibility());
        assertEquals(AppHelper.decode("Ski(p(") + 3 + ")", splash.getSkipView().getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AppHelper.decode("Ski(p(") + 2 + ")", splash.getSkipView().getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        splash.getSkipView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
