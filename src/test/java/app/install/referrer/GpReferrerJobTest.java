package app.install.referrer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activation.ActivationManager;
import activationconfig.ActivationConfig;
import advertising.PreferenceStore;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import app.attribution.model.AttributionData;
import app.text.StringDecoder;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import ralratia.api.JointHook;
import registry.Registry2;

/**
 * Job "the install attribution reads the Google Play install referrer": with the activation
 * config's test-mode switch on, the attribution's service holder (core.Bootstrap, as
 * NetworkInstallManager.startTracking reads it and logs it as "gp") looks up its JointHook,
 * InstallReferrerFetcher; registering a listener connects the Play referrer client, stores the
 * referrer and hands the attribution to the listener. The device's Play Store referrer service is
 * installed on the host for the run (package, service and binder).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class GpReferrerJobTest {

    @Test
    public void theReferrerReachesTheListenerAndTheStore() throws Exception {
        String referrer = "utm_source=play&utm_content=summer";
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        vending.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(vending);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                details.putLong("referrer_click_timestamp_seconds", 12L);
                details.putLong("install_begin_timestamp_seconds", 34L);
                return details;
            }
        };
        binder.attachInterface(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        shadowOf(app).setComponentNameAndServiceForBindService(service, binder);

        ActivationConfig config = new ActivationConfig();
        config.testMode = true;
        ActivationManager.get().config = config;
        JointHook gp = Registry2.Companion.getShared().getServiceHolder().getUploader();
        AtomicReference<AttributionData> got = new AtomicReference<>();
        gp.registerListener(got::set);
        for (int i = 0; i < 100 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(referrer, got.get().getReferrer());
        assertEquals(referrer, PreferenceStore.instance.getString(StringDecoder.st("k_r(efe)rre*r"), ""));
    }
}
