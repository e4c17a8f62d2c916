package app.pay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alnera.lib.ralratia.RalraTia;
import com.base.paysdk.pay.model.PayOrder;
import com.google.gson.Gson;
import com.base.paysdk.pay.model.TypedLabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.callback5.PackageVerifier;
import app.lifecycle4.MireTroCallback;
import app.lifecycle4.PayListenerHolder;
import app.pay.store.OrderGooglePlayResponse;
import billing.BillingManager;
import payment.order.PayOrderHandler;
import start.HiddenNameContext;

/**
 * A Google Play purchase where no Play service binds (Robolectric has no Play Store): the pay SDK's
 * registered package verifier (app.billing.BillingInitializer, as PaySdk.init runs it) builds the
 * real billing client (billing 5.1.0) and starts its connection, which reports the service
 * unavailable; the purchase step of the Play order (GooglePlayPayOrder.pelmeVo) then reconnects,
 * the reconnect fails, and the order's callback is told the purchase failed (code 6) for its
 * order: no billing flow opens, nothing is paid.
 * <p>
 * Setup in place of what does not run here: PaySdk.init itself stops before the verifier at
 * app/constants/PaymentService.kt:103 (no PayKeyConfig in the tree), so the test runs the
 * registered verifier as init would; the order's server answer (onOrderReady's request, whose
 * path ApiClient.PAY_PATH is empty in the tree) is put where onOrderReady keeps a checked answer
 * (billingSession.payCallback, with the order's product id and sku type copied on as it does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PlayPurchaseJobTest {

    @Test
    public void aPurchaseWithoutPlayServiceReportsTheOrderFailedAndUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((PackageVerifier) RalraTia.instance.service(PackageVerifier.class))
                .verifyPackage(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        BillingManager manager = BillingManager.Holder.INSTANCE.getInstance();
        assertNotNull("the verifier builds the billing client", manager.getBillingClient());
        assertFalse("no Play service: the client is not ready", manager.getBillingClient().isReady());
        assertFalse("the failed setup clears the connecting flag", manager.getConnecting());

        List<String> results = new ArrayList<>();
        PayListenerHolder holder = new PayListenerHolder();
        holder.listener = new MireTroCallback() {
            @Override public void onSuccess(TypedLabel label, String order) { results.add(label.code + ":" + order); }
            @Override public void onCallback(String code, String message) { results.add("callback"); }
            @Override public void onClose(String order) { results.add("paid:" + order); }
            @Override public void onFail(String message) { results.add("cancel"); }
        };
        PayOrderHandler handler = new PayOrderHandler(activity, holder);
        PayOrder order = new PayOrder();
        order.setOrderId("m-1");
        handler.order = order;

        GooglePlayPayOrder play = new GooglePlayPayOrder(activity, handler.resultListener);
        OrderGooglePlayResponse answer = new Gson().fromJson("{\"order_id\":\"o-1\"}", OrderGooglePlayResponse.class);
        answer.setProductId("coins_100");
        answer.setSkuType("inapp");
        PayConfig session = new PayConfig();
        session.activity = activity;
        session.callback = handler.resultListener;
        session.payCallback = answer;
        play.setBillingSession(session);

        play.pelmeVo(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[6:m-1]", results.toString());
        assertNull("no billing flow opens", shadowOf(activity).getNextStartedActivity());
        assertTrue(handler.state == -1);
    }
}
