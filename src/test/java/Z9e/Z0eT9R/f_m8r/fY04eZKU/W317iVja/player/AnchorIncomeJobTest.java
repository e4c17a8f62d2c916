package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;

import java.time.Duration;

import localserver.LocalServer;
import start.LocalBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.JobSetup;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host income, the part that runs: the host's income page opens for the host's uid (the
 * anchor_uid extra, under the name the page reads it by) with its week strip: seven days ending
 * today, the last one selected, which is the day whose report the strip then asks for
 * (DateStripAdapter.setWeekDates -> DispatchTask 0 -> ReportCallJob -> UserApi
 * anchor/income_report, answered by the local server). That request stops before it is sent, at
 * ServiceFactory's PassThroughInterceptor.java:16 (Charset.forName of the hidden "UTF(-8"), so the
 * counts the backend returns are not shown yet. Setup done here that the skipped start-up steps
 * would do: the cloud config init and a sign-in, see {@link JobSetup}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class AnchorIncomeJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theIncomePageOpensOnTheHostsWeekWithTodaySelected() throws Exception {
        SkippedStartup.cloudConfig();
        String uid = JobSetup.signInAsGuest("host-income-device");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorIncomeActivity.class)
                .putExtra("anc(hor)_ui*d", uid);
        AnchorIncomeActivity page = Robolectric.buildActivity(AnchorIncomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(uid, page.getHostIdParam());
        RecyclerView strip = page.dailyList;
        assertSame(page.getStatsModel(), strip.getAdapter());
        assertEquals(7, strip.getAdapter().getItemCount());
        assertEquals(6, page.getStatsModel().selectedPosition);
        long today = (Long) ((Pair<?, ?>) page.getStatsModel().dates.get(6)).getFirst();
        long sixDaysBack = (Long) ((Pair<?, ?>) page.getStatsModel().dates.get(0)).getFirst();
        assertEquals(6 * 86400000L, today - sixDaysBack);
        assertFalse(page.isFinishing());
    }
}
