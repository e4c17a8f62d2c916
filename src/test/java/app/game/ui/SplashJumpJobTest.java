package app.game.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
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
import start.LocalBackend;
import start.SkippedStartup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on the splash's promotion: the cached splash entry of a web jump opens its link, its
 * countdown stops and the app goes on to the main screen. Set up as SplashScreenJobTest (network
 * settings, cloud config, a saved user; the splash list cached as StartupTask stores it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SplashJumpJobTest {

    @Test
    public void aTapOnTheSplashOpensItsLinkAndTheMainScreen() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        UserInfo me = new UserInfo();
        me.setUid("100009");
        me.setToken("token-100009");
        UserManager.saveUserInfo(me);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        LocalServer.putFile("splash/sale.png", png.toByteArray());
        String link = LocalServer.baseUrl() + "/files/sale.html";
        long now = System.currentTimeMillis() / 1000;
        SplashScreen sale = new SplashScreen(9L, LocalServer.baseUrl() + "/files/splash/sale.png",
                SplashImageType.SPLASH_SCREEN_IMG_TYPE_PNG, 5L, SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_H5,
                new SplashScreen.JumpRule(link, "", ByteString.EMPTY), now - 60, now + 3600, ByteString.EMPTY);
        KvStore.putValue(JsonUtils.toJson(List.of(sale)), AppHelper.removeMarkers("spl(ash)_sc*ree+n_i,nfo"));

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        for (int i = 0; i < 250 && splash.getSplashImage().getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        splash.getRootLayout().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(splash).getNextStartedActivity(); next != null; next = shadowOf(splash).getNextStartedActivity()) {
            started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getDataString());
        }
        assertTrue(started.toString(), started.contains(Intent.ACTION_VIEW + " " + link));
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
        assertTrue(splash.getSplashJob().isCancelled());
    }
}
