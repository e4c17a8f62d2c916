package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.home.PayViewModel;
import app.text.AppHelper;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The coin pay page: a payment started as a product tap starts it (PayViewModel.pay, which hands
 * the PaymentParamModel to the registered PaymentService, PayHelper) opens PayPageActivity, which
 * lists the product's pay methods (card, UPI) and shows the product's price; choosing UPI shows
 * the product's pay amount in place of its original amount (PayPageActivity.updatePriceDisplay).
 * The order that the submit button creates is not run: it stops at its form-POST API
 * (app/home/CreateNormalOrder.kt:61, app/logging/PassThroughInterceptor.java:16).
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the cloud
 * config init; the framework spinner inflated once through the
 * host's resources (see VideoFeedPlayJobTest). The product list is given as the product fetch
 * would hand it (CoinProductsData read from the server's JSON).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PayPageMethodJobTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void thePayPageListsThePayMethodsAndChoosingUpiShowsThePayAmount() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        new ProgressBar(RuntimeEnvironment.getApplication());
        CoinProductsData products = new Gson().fromJson("{\"products\":["
                + "{\"product_id\":\"coins_550\",\"display_coins\":550,\"unit_symbol\":\"$\",\"origin_amount\":\"4.99\",\"pay_amount\":\"3.99\"}],"
                + "\"pay_type_detail\":{\"pay_methods\":[{\"name\":\"Card\",\"type\":\"card\",\"value\":\"1\"},"
                + "{\"name\":\"UPI\",\"type\":\"upi\",\"value\":\"2\"}]}}", CoinProductsData.class);
        PaymentParamModel params = new PaymentParamModel("tag1", "coins_550", products, EventScene.PopDialogFollowTab, "", 0,
                AppHelper.decode("typ(e_c)oin"), AppHelper.decode("coi(n_p)age"), 0, false, "", false, "", "");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new PayViewModel().pay(host, params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("the payment opens the pay page", started);

        PayPageActivity page = Robolectric.buildActivity(PayPageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, page.coinRecycler.getChildCount());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.coinRecycler.getChildCount(); i++) rows.addAll(texts(page.coinRecycler.getChildAt(i)));
        assertTrue(rows.toString(), rows.contains("Card") && rows.contains("UPI"));
        assertEquals("$4.99", page.priceText.getText().toString());

        page.coinRecycler.getChildAt(1).findViewById(R.id.nk0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("upi", page.coinAdapter.getSelectedType());
        assertEquals("$3.99", page.priceText.getText().toString());
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
