package app.coins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.PaymentParamModel;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.login2.PayPageActivity;
import app.text.AppHelper;
import app.upload3.SvgaItem;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The coin recharge dialog: shown as PayPushDialogShower shows it (pay scene and target uid as
 * arguments, its tag on the host's fragment manager), it loads the coin products through
 * PayViewModel and the registered PaymentService (PayHelper), lists them in its Compose screen, and
 * a tap on a product starts the payment through PayHelper.startPayment: the pay page opens with the
 * PaymentParamModel that CoinPaymentLauncher builds (the tapped product, the dialog's scene and
 * product id, the coin product type). The pay page's purchase itself is not run here.
 * <p>
 * Setup in place of the start-up the run doesn't reach: the local server and vibe.server, the cloud
 * config init. The product fetch (SvgaItem.fetchCoinProducts)
 * stops at its form-POST API (app/logging/PassThroughInterceptor.java:16, the hidden charset
 * name), so the product list is put where the pay cache keeps a fetched list (SvgaItem.cache under the key
 * createOrder reads for this request, buildCacheKey(0, type, "", false)), as an earlier fetch's
 * saveToCache would; the dialog reads it through createOrder. Its pay method is not Play billing, so
 * PayViewModel posts the list without a store query.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class RechargeDialogJobTest {

    @Before
    public void start() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
    }

    @After
    public void stop() {
        LocalServer.stop();
    }

    private static void cacheProducts(String coinType) {
        SvgaItem.INSTANCE.getCache().put(SvgaItem.INSTANCE.buildCacheKey(0, coinType, "", false),
                "{\"products\":["
                        + "{\"product_id\":\"coins_100\",\"display_coins\":100,\"unit_symbol\":\"$\",\"origin_amount\":\"0.99\"},"
                        + "{\"product_id\":\"coins_550\",\"display_coins\":550,\"unit_symbol\":\"$\",\"origin_amount\":\"4.99\"}],"
                        + "\"pay_type_detail\":{\"pay_methods\":[{\"name\":\"card\",\"type\":\"card\",\"value\":\"1\"}]}}");
    }

    @Test
    public void theDialogListsTheProductsAndATapStartsThePaymentOfThatProduct() {
        String coinType = AppHelper.removeMarkers("typ(e_c)oin");
        cacheProducts(coinType);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeDialog dialog = show(host);
        SemanticsNode product = awaitClickableWithText(dialog, "550");

        ((Function0<?>) SemanticsConfigurationKt.getOrNull(product.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull("a product tap opens the pay page", started);
        assertEquals(PayPageActivity.class.getName(), started.getComponent().getClassName());
        PaymentParamModel params = (PaymentParamModel) started.getSerializableExtra(AppHelper.removeMarkers("key(_pa)ram"));
        assertEquals("coins_550", params.getProductId());
        assertEquals(EventScene.PopDialogFollowTab, params.getPayScene());
        assertEquals("u42", params.getTargetUid());
        assertEquals(coinType, params.getProductType());
        assertEquals(dialog.getRequestId(), params.getPayTagId());
        assertEquals(2, params.getProductsData().getCoinProducts().size());
    }

    /** The close control above the list closes the dialog without starting a payment. */
    @Test
    public void theCloseControlClosesTheDialog() {
        cacheProducts(AppHelper.removeMarkers("typ(e_c)oin"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RechargeDialog dialog = show(host);
        awaitClickableWithText(dialog, "550");
        SemanticsNode close = findClickableWithoutText(((RootForTest) ((ViewGroup) dialog.getView()).getChildAt(0))
                .getSemanticsOwner().getUnmergedRootSemanticsNode());
        assertNotNull(close);

        ((Function0<?>) SemanticsConfigurationKt.getOrNull(close.getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(host.getSupportFragmentManager().findFragmentByTag(AppHelper.removeMarkers("Pus(hPa)yDi*alo+g")));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The dialog as PayPushDialogShower shows it: pay scene and target uid as arguments, its tag. */
    private static RechargeDialog show(FragmentActivity host) {
        RechargeDialog dialog = new RechargeDialog();
        Bundle args = new Bundle();
        args.putSerializable(AppHelper.removeMarkers("pay(_sc)ene"), EventScene.PopDialogFollowTab);
        args.putString(AppHelper.removeMarkers("pay(_ta)rge*t_u+id"), "u42");
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), AppHelper.removeMarkers("Pus(hPa)yDi*alo+g"));
        return dialog;
    }

    private static SemanticsNode findClickableWithoutText(SemanticsNode node) {
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null
                && texts(node).isEmpty()) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findClickableWithoutText(child);
            if (found != null) return found;
        }
        return null;
    }

    /** Runs the main looper until the dialog's Compose screen has a clickable node showing text. */
    private static SemanticsNode awaitClickableWithText(RechargeDialog dialog, String text) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = dialog.getView();
            if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0
                    && ((ViewGroup) root).getChildAt(0) instanceof RootForTest) {
                SemanticsNode found = findClickable(((RootForTest) ((ViewGroup) root).getChildAt(0))
                        .getSemanticsOwner().getUnmergedRootSemanticsNode(), text);
                if (found != null) return found;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        throw new AssertionError("no product showing " + text);
    }

    private static SemanticsNode findClickable(SemanticsNode node, String text) {
        AccessibilityAction<?> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        if (click != null && texts(node).contains(text)) {
            for (SemanticsNode child : node.getChildren()) {
                SemanticsNode inner = findClickable(child, text);
                if (inner != null) return inner;
            }
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findClickable(child, text);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotatedString> own = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        if (own != null) for (AnnotatedString s : own) out.add(s.getText());
        for (SemanticsNode child : node.getChildren()) out.addAll(texts(child));
        return out;
    }
}
