package app.chat2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import java.time.Duration;

import kotlin.Unit;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alnovio.FollowTabFragment;
import app.feature2.AbTestGroup;
import app.session2.AbTestFlags;
import app.text.AppHelper;
import callback.Callback2;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The rules the pay push rests on (PayPushJobTest shows the push itself): who gets a trigger, what
 * the delay job does for a user outside the A/B test group, and the dialog step when the tab
 * already holds the dialog. Setup as in PayPushJobTest (local server, cloud config init, network
 * settings); the A/B group, which the unserved RPC gateway would send, is put where the app caches
 * the server's answer (AbTestFlags.registry) where a case needs one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class TouchPopupControllerTest {

    private static final String AB_KEY = AppHelper.removeMarkers("ab_(rec)har*ge_+ext,ra_-pop._up");
    private static final String TAG = AppHelper.removeMarkers("Pus(hPa)yDi*alo+g");

    @Before
    public void start() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        AbTestFlags.registry.clear();
        TouchPopupController.Companion.setDisabled(false);
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    /**
     * Outside the test group (no cached group, and the RPC gateway that would answer is not
     * served, so AbTestHolder falls back to false) the delay job ends at the flag: no wait, no
     * dialog, and the push stays available.
     */
    @Test
    public void aUserOutsideTheTestGroupGetsNoDialog() {
        FollowTabFragment tab = openFollowTab();
        Job job = controllerOf(tab).getJob();
        assertNotNull("the trigger starts", job);
        long end = System.currentTimeMillis() + 20_000;
        while (!job.isCompleted() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(job.isCompleted());
        assertFalse(job.isCancelled());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(tab.getChildFragmentManager().findFragmentByTag(TAG));
        assertFalse(TouchPopupController.Companion.getDisabled());
    }

    /** The control group of the A/B test gets no trigger at all. */
    @Test
    public void theControlGroupGetsNoTrigger() {
        AbTestFlags.registry.put(AB_KEY, AbTestGroup.AB_TEST_GROUP_CONTROL);
        assertNull(controllerOf(openFollowTab()).getJob());
    }

    /** Once a push has been shown in the process, a tab opened later starts no trigger. */
    @Test
    public void afterOnePushNoTabTriggersAgain() {
        AbTestFlags.registry.put(AB_KEY, AbTestGroup.AB_TEST_GROUP_TEST);
        TouchPopupController.Companion.setDisabled(true);
        assertNull(controllerOf(openFollowTab()).getJob());
    }

    /**
     * The dialog step adds no second dialog when the tab already holds one under the push's tag,
     * and still marks the push done.
     */
    @Test
    public void theDialogStepAddsNoSecondDialog() {
        AbTestFlags.registry.put(AB_KEY, AbTestGroup.AB_TEST_GROUP_CONTROL);
        FollowTabFragment tab = openFollowTab();
        Fragment present = new Fragment();
        tab.getChildFragmentManager().beginTransaction().add(present, TAG).commitNow();

        new PayPushDialogShower(controllerOf(tab), EventScene.PopDialogFollowTab, null, null).invokeSuspend(Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(present, tab.getChildFragmentManager().findFragmentByTag(TAG));
        assertTrue(TouchPopupController.Companion.getDisabled());
    }

    private static FollowTabFragment openFollowTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FollowTabFragment tab = new FollowTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The controller the tab attached (it registers itself with the tab as a visibility callback). */
    private static TouchPopupController controllerOf(FollowTabFragment tab) {
        for (Callback2 listener : tab.getVisibilityListeners()) {
            if (listener instanceof TouchPopupController) return (TouchPopupController) listener;
        }
        throw new AssertionError("the tab attached no TouchPopupController");
    }
}
