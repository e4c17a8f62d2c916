package pay.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.user.UserManager;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;
import start.SkippedStartup;

/**
 * The promotion pay dialog, opened without arguments (unknown scene, no coupon), shows the user's
 * stored coin balance in its balance field. Setup as the other pay dialog tests: local server,
 * cloud config init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PaymentPromotionDialogTest {

    @After
    public void stop() {
        LocalServer.stop();
    }

    @Test
    public void theBalanceFieldShowsTheCoinBalance() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PaymentPromotionDialog dialog = new PaymentPromotionDialog();
        dialog.show(activity.getSupportFragmentManager(), "promotion");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(String.valueOf(UserManager.store.coins()), dialog.getCoinBalanceText().getText().toString());
    }
}
