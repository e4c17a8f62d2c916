package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.statistics.StatisticsManager;
import app.statistics.StatisticsStorage;
import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Map;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.LocalBackend;
import start.SkippedStartup;

/**
 * The launcher-icon screen reports its showing (onResume) as the change-icon event
 * (EventTracker.logChangeIcon, through the screen's Analytics.EventTracker.logActionRecommend
 * front), which the statistics batch records under that event name with the action. Setup done here that the skipped start-up steps would do: the cloud config and the HTTP
 * settings, see {@link SkippedStartup}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class ChangeIconEventJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void showingTheScreenIsReportedAsTheChangeIconEvent() throws Exception {
        SkippedStartup.cloudConfig();
        Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();

        Robolectric.buildActivity(LauncherIconActivity.class).setup();

        String event = AppHelper.removeMarkers("cha(nge)_ic*on");
        Map<String, String> found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            shadowOf(statsLooper).idle();
            for (Map<String, String> log : new ArrayList<>(StatisticsStorage.INSTANCE.getBatch().logs)) {
                if (event.equals(log.get(AppHelper.removeMarkers("act(ion")))) found = log;
            }
            if (found == null) Thread.sleep(10);
        }
        assertNotNull("no change-icon event reached the batch", found);
        assertEquals(AppHelper.removeMarkers("sho(w"), found.get(AppHelper.removeMarkers("eve(nt_)act*ion")));
    }
}
