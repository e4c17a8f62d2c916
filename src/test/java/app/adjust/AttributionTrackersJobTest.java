package app.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activation.ActivationManager;
import activationconfig.ActivationConfig;
import android.os.Looper;
import app.attribution.install.AttributionJob;
import app.attribution.model.AttributionData;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.kochava.tracker.Tracker;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import registry.Registry2;

/**
 * Jobs "the install attribution's Adjust and Kochava trackers": with an app token and an
 * attribution token in the activation config, the attribution's service holder (core.Bootstrap, as
 * NetworkInstallManager.startTracking reads it) looks up its JointPlugin, AdjustTracker, and its
 * JointTask, AttributionTracker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class AttributionTrackersJobTest {

    @Before
    public void config() {
        ActivationConfig config = new ActivationConfig();
        config.appToken = "adjust-token";
        config.setAttributionToken("kochava-guid");
        ActivationManager.get().config = config;
    }

    /** Adjust's attribution reaches the listener with its network and campaign as the channels. */
    @Test
    public void adjustAttributionReachesTheListener() {
        ralratia.api.JointPlugin adjust = Registry2.Companion.getShared().getServiceHolder().getStorage();
        adjust.init();
        AtomicReference<AttributionData> got = new AtomicReference<>();
        adjust.registerListener(got::set);
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Facebook";
        attribution.campaign = "spring";
        Adjust.setAttributionForTest(attribution);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Facebook", got.get().getSource());
        assertEquals("spring", got.get().getCampaign());
    }

    /**
     * On a later start Adjust already holds the attribution, so no change is reported: the tracker
     * takes it at its creation and hands it to the listener registered after.
     */
    @Test
    public void anAttributionHeldAtStartReachesTheListener() throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "Google";
        attribution.campaign = "winter";
        Adjust.setAttributionForTest(attribution);
        AdjustTracker adjust = new AdjustTracker();
        AtomicReference<AttributionData> got = new AtomicReference<>();
        adjust.registerListener(got::set);
        for (int i = 0; i < 100 && got.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Google", got.get().getSource());
        assertEquals("winter", got.get().getCampaign());
    }

    /** Kochava's tracker is started with the attribution token and given the attribution request. */
    @Test
    public void kochavaTrackerGetsTheAttributionRequest() throws Exception {
        Registry2.Companion.getShared().getServiceHolder().getSigner().init();
        Tracker tracker = Tracker.getInstance();
        for (int i = 0; i < 100 && tracker.getStartedAppGuid() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals("kochava-guid", tracker.getStartedAppGuid());
        assertTrue(tracker.getQueuedJobs().get(0) instanceof AttributionJob);
    }
}
