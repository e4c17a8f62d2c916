package app.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alnovio.FollowTabFragment;
import app.chat.holder.CustomViewHolderFactory;
import app.coins.RechargeDialog;
import app.feature2.AbTestGroup;
import app.session2.AbTestFlags;
import app.text.AppHelper;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The pay push: when the follow tab's view resumes, the TouchPopupController it attaches starts
 * its trigger (PayPushTrigger -> PayPushDelayJob): for a user in the test group of the recharge
 * extra pop-up A/B test it joins the start delay job (PayPushStartDelay, the cloud config's start
 * delay), waits the cloud config's show delay, checks again that the popup may
 * show, and then PayPushDialogShower shows the recharge dialog on the tab's child fragment manager
 * with the tab's pay scene, and marks the push done for the process.
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the cloud
 * config init. The config gives a start delay of 8 s and no show
 * delay, so the show delay is the controller's default, 5 s: the test waits for both. The
 * A/B group comes from the Wire RPC gateway (AbTestHolder.fetchGroup through RpcService), which is
 * not served; the test puts the group where AbTestReportCoroutine keeps the server's answer
 * (AbTestFlags.registry), which AbTestHolder reads before asking the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PayPushJobTest {

    private static final String TAG = AppHelper.removeMarkers("Pus(hPa)yDi*alo+g");
    private static final String SECTION = AppHelper.removeMarkers("fun(_pu)sh_*use+r_p,ay_-dia.log");
    private static final String START_DELAY = AppHelper.removeMarkers("sta(rt_)del*ay_+dur,ati-on_.sec/ond0s");

    @Before
    public void start() throws Exception {
        LocalBackend.start();
        JsonObject push = new JsonObject();
        push.addProperty(START_DELAY, 8);
        JsonObject base = new JsonObject();
        base.add(SECTION, push);
        LocalServer.putConfig(AppHelper.removeMarkers("bas(e"), base);
        SkippedStartup.cloudConfig();
        for (int i = 0; i < 200 && CustomViewHolderFactory.getCloudConfig(AppHelper.removeMarkers("bas(e"), SECTION).getInt(START_DELAY, 120) != 8; i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theFollowTabShowsTheRechargeDialogAfterTheDelay() {
        AbTestFlags.registry.put(AppHelper.removeMarkers("ab_(rec)har*ge_+ext,ra_-pop._up"), AbTestGroup.AB_TEST_GROUP_TEST);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FollowTabFragment tab = new FollowTabFragment();
        // The delay runs from the tab's start, so the clock is read before it.
        long started = System.currentTimeMillis();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("not before the delay", tab.getChildFragmentManager().findFragmentByTag(TAG));

        Fragment shown = null;
        long end = started + 30_000;
        while (shown == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = tab.getChildFragmentManager().findFragmentByTag(TAG);
        }

        assertNotNull("the recharge dialog is shown", shown);
        assertTrue("after the 8 s start delay and the 5 s default show delay", System.currentTimeMillis() - started >= 13_000);
        assertTrue(shown instanceof RechargeDialog);
        assertEquals(EventScene.PopDialogFollowTab, ((RechargeDialog) shown).getScene());
        assertTrue(TouchPopupController.Companion.getDisabled());
    }
}
