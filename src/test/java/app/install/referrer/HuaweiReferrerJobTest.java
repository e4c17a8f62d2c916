package app.install.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activation.ActivationManager;
import activationconfig.ActivationConfig;
import advertising.PreferenceStore;
import android.os.Looper;
import app.attribution.model.AttributionData;
import app.text.AppHelper;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import ralratia.api.JointChannel;
import registry.Registry2;

/**
 * Job "the install attribution reads the Huawei install referrer": with the channel switch of the
 * activation config on, the attribution's service holder (core.Bootstrap, as
 * NetworkInstallManager.startTracking reads it) looks up its JointChannel, InstallReferrerHandler;
 * registering a listener connects the referrer client, stores the referrer and hands the
 * attribution to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class HuaweiReferrerJobTest {

    @After
    public void clear() {
        InstallReferrerClient.setReferrerDetailsForTest(null);
    }

    @Test
    public void theReferrerReachesTheListenerAndTheStore() throws Exception {
        ActivationConfig config = new ActivationConfig();
        config.cloudConfigEnabled = true;
        ActivationManager.get().config = config;
        String referrer = "utm_source=store&utm_content=spring";
        InstallReferrerClient.setReferrerDetailsForTest(new ReferrerDetails(referrer, 12L, 34L));

        JointChannel channel = Registry2.Companion.getShared().getServiceHolder().getConfigValues();
        AtomicReference<AttributionData> got = new AtomicReference<>();
        channel.registerListener(got::set);
        for (int i = 0; i < 100 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(referrer, got.get().getReferrer());
        assertEquals(referrer, PreferenceStore.instance.getString(AppHelper.removeMarkers("hu_(ref)err*er"), ""));
    }
}
