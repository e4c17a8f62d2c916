package app.smslogin;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.text.AppHelper;
import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS user consent on the code screen: showVerification registers the consent helper's receiver
 * (app.login4.GoogleSignInHelper); a retrieved-message broadcast opens its consent screen for
 * result code 2, but only a Play services screen that is handed no URI grant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SmsConsentJobTest {
    private static final String SENDER = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.p4erm5iss6ion7.SE8ND");

    @Test
    public void retrievedMessageOpensOnlyThePlayServicesConsentScreen() {
        ComponentActivity host = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        LoginPresenter view = (LoginPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginPresenter.class}, (proxy, method, args) -> null);
        SmsVerifyPresenter presenter = new SmsVerifyPresenter(host, view);
        presenter.showVerification("86", "5550100", "t", "login", "sms", false);
        shadowOf(Looper.getMainLooper()).idle();

        ComponentName consentScreen = new ComponentName(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE, "Consent");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(consentScreen);
        Intent granting = new Intent().setComponent(consentScreen).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        host.sendBroadcast(retrieved(granting), SENDER);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(host);
        assertNull(shadow.getNextStartedActivityForResult());

        host.sendBroadcast(retrieved(new Intent().setComponent(consentScreen)), SENDER);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(consentScreen, started.intent.getComponent());
        assertEquals(2, started.requestCode);
    }

    private static Intent retrieved(Intent consent) {
        Intent broadcast = new Intent(AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.S4MS_5RET6RIE7VED"));
        broadcast.putExtra(AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.E4XTR5A_S6TAT7US"), new Status(0));
        broadcast.putExtra(AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/uth0.ap1i.p2hon3e.E4XTR5A_C6ONS7ENT8_IN9TEN:T"), consent);
        return broadcast;
    }
}
