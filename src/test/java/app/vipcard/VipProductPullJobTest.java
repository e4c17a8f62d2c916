package app.vipcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.statistics.StatisticsManager;
import app.statistics.StatisticsStorage;
import app.text.AppHelper;
import app.upload3.SvgaItem;

import com.alnera.video.vibe.internal.activity.VipCardActivity;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import java.util.ArrayList;
import java.util.Map;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The VIP card page's product pull: the page loads the VIP products through PayViewModel, and its
 * observer of the products (the first commit's VipCardPayCallback) keeps them on the page and
 * reports the pull ("pay_window_product_suc" under the pay action event, with the products' pay
 * method) into the statistics batch. As in RechargeDialogJobTest, the product fetch stops at its
 * form-POST API (app/logging/PassThroughInterceptor.java:16), so the list is put where the pay
 * cache keeps a fetched list; setup the run doesn't reach: the local server, the HTTP settings and
 * the cloud config init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class VipProductPullJobTest {

    @Before
    public void start() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void pulledProductsAreKeptAndReported() throws Exception {
        String vipType = AppHelper.removeMarkers("typ(e_v)ip");
        SvgaItem.INSTANCE.getCache().put(SvgaItem.INSTANCE.buildCacheKey(0, vipType, "", false),
                "{\"products\":[{\"product_id\":\"vip_week\",\"card_type\":\"week\",\"unit_symbol\":\"$\",\"origin_amount\":\"1.99\"}],"
                        + "\"pay_type_detail\":{\"pay_methods\":[{\"name\":\"card\",\"type\":\"card\",\"value\":\"1\"}]}}");

        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VipCardActivity.class)
                .putExtra(AppHelper.removeMarkers("pay(_sc)ene"), EventScene.PopDialogFollowTab);
        ActivityController<VipCardActivity> controller = Robolectric.buildActivity(VipCardActivity.class, intent).setup();
        VipCardActivity page = controller.get();

        Looper statsLooper = StatisticsManager.Companion.getInstance().getHandler().getLooper();
        Map<String, String> pulled = null;
        for (int i = 0; i < 300 && pulled == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(statsLooper).idle();
            for (Map<String, String> log : new ArrayList<>(StatisticsStorage.INSTANCE.getBatch().logs)) {
                if (AppHelper.removeMarkers("pay(_wi)ndo*w_p+rod,uct-_su.c").equals(log.get(AppHelper.removeMarkers("sub(_ac)tio*n")))) pulled = log;
            }
            if (pulled == null) Thread.sleep(10);
        }
        assertNotNull("the VIP products' pull is reported", pulled);
        assertEquals(EventScene.PopDialogFollowTab.name(), pulled.get(AppHelper.removeMarkers("pay(_sc)ene")));
        assertEquals("vip_week", page.getCoinProducts().getCoinProducts().get(0).getProductId());
    }
}
