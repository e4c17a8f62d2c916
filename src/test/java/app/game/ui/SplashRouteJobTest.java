package app.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.netease.nim.base.common.NimSdkInitGate;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.main.MainActivity;
import app.text.AppHelper;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash decides where to go and goes there: SplashActivity.routeIncomingIntent, the
 * step of the splash flow that sends an app link or a push's extras on to the main screen.
 *
 * The splash is built as Android starts it (its launch intent) but not created: created, it runs
 * its login check first, which stops at the cloud config that the start never initialises
 * (LoginServiceImpl.java:45). So the test drives the routing step itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SplashRouteJobTest {

    @Test
    public void anAppLinkOpensTheMainScreenWithTheLink() {
        Uri link = Uri.parse("https://127.0.0.1/applink/home?tab=me");
        Intent launch = new Intent(Intent.ACTION_VIEW, link)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).get();

        assertTrue(splash.routeIncomingIntent());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link.toString(), next.getStringExtra(AppHelper.removeMarkers("ext(ra_)dee*p_l+ink")));
        assertTrue(splash.isFinishing());
    }

    /** A push's extras wait for the IM SDK to be ready, then go on to the main screen. */
    @Test
    public void aPushWaitsForTheImSdkThenOpensTheMainScreen() throws Exception {
        // a new process starts with the gate closed (an earlier test of this JVM may have opened it)
        Field ready = NimSdkInitGate.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ((AtomicBoolean) ready.get(null)).set(false);
        String key = AppHelper.removeMarkers("ext(ra_)act*iva+tio,n_r-ewa.rd");
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(key, "reward-7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).get();

        assertTrue(splash.routeIncomingIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());

        NimSdkInitGate.INSTANCE.markReady();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("reward-7", next.getStringExtra(key));
        assertTrue(splash.isFinishing());
    }
}
