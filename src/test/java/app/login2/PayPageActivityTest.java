package app.login2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.google.gson.Gson;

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
 * PayPageActivity's method list rule for a product that Google Play can't sell (gpUnUsable, which
 * PayViewModel.dispatchProducts sets when the Play query leaves the product out): its "gp" method is
 * left out and the others stay; with none left, the pay-type tips show. Setup as in
 * PayPageMethodJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PayPageActivityTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void aProductPlayCannotSellListsNoPlayMethod() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        new ProgressBar(RuntimeEnvironment.getApplication());

        PayPageActivity page = open("[{\"name\":\"Google Play\",\"type\":\"gp\",\"value\":\"1\"},{\"name\":\"Card\",\"type\":\"card\",\"value\":\"2\"}]");
        assertEquals(1, page.coinAdapter.getItemCount());
        assertEquals("card", page.coinAdapter.getSelectedType());
        assertEquals(View.GONE, page.payTypeTips.getVisibility());

        PayPageActivity playOnly = open("[{\"name\":\"Google Play\",\"type\":\"gp\",\"value\":\"1\"}]");
        assertEquals(0, playOnly.coinAdapter.getItemCount());
        assertEquals(View.VISIBLE, playOnly.payTypeTips.getVisibility());
    }

    private static PayPageActivity open(String methods) {
        CoinProductsData products = new Gson().fromJson("{\"products\":["
                + "{\"product_id\":\"coins_550\",\"display_coins\":550,\"unit_symbol\":\"$\",\"origin_amount\":\"4.99\"}],"
                + "\"pay_type_tips\":\"no way to pay\",\"pay_type_detail\":{\"pay_methods\":" + methods + "}}", CoinProductsData.class);
        products.getCoinProducts().get(0).setGpUnUsable(true);
        PaymentParamModel params = new PaymentParamModel("tag1", "coins_550", products, EventScene.PopDialogFollowTab, "", 0,
                AppHelper.decode("typ(e_c)oin"), AppHelper.decode("coi(n_p)age"), 0, false, "", false, "", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new PayViewModel().pay(host, params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        PayPageActivity page = Robolectric.buildActivity(PayPageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
