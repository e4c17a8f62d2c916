package app.kyc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.ref.SoftReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;
import app.lifecycle4.PayTask;
import app.support.ConfigHolder;
import app.text.AppHelper;

/** The KYC screen keeps its waiting payment across a recreate, so back still reports failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KycActivityTest {

    @After
    public void tearDown() {
        ConfigHolder.INSTANCE.config = null;
        PayManager.INSTANCE.showToast = false;
    }

    @Test
    public void backAfterRecreateReportsFailure() {
        PaySdk.application = RuntimeEnvironment.getApplication();
        PayManager.INSTANCE.showToast = true;
        ConfigHolder.INSTANCE.config = new PayTask(PayManager.INSTANCE, new SoftReference<>(null), null, null, null, 0);
        ActivityController<KycActivity> controller = Robolectric.buildActivity(KycActivity.class).setup();

        controller.recreate();
        controller.get().onBackPressed();

        assertEquals(AppHelper.removeMarkers("do (not) fi*nis+h K,YC!"), ShadowToast.getTextOfLatestToast());
    }
}
