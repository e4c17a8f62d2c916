package app.call10;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import com.netease.nimlib.local.LocalImServer;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.coins.RechargeDialog;
import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import app.user.UserManager;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server's pay-success notice (a custom notification over the IM, id PaySuccess), which
 * CustomNotificationObserver and NotificationParser read into a PaySuccessCmd: the first commit's
 * handler (NotificationCmdHandler.paySuccessCmdHandler) stores had_consumed, and the pay-success
 * IntFlag closes the open coin recharge dialog (RechargeDialog.onPaySuccess). No purchase runs here:
 * the notice is the server's word. The notice's id key goes through the parser's hidden-string
 * helper (nothing decoded). Setup as PkScoreJobTest: local server, cloud config, IM init and sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PaySuccessNoticeJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void thePaySuccessNoticeClosesTheRechargeDialogAndMarksTheUserConsumed() throws Exception {
        RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();
        String consumed = AppHelper.removeMarkers("had(_co)nsu*med");
        String tag = AppHelper.removeMarkers("Pus(hPa)yDi*alo+g");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        RechargeDialog dialog = new RechargeDialog();
        Bundle args = new Bundle();
        args.putSerializable(AppHelper.removeMarkers("pay(_sc)ene"), EventScene.PopDialogFollowTab);
        dialog.setArguments(args);
        dialog.show(fm, tag);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fm.findFragmentByTag(tag));

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.PaySuccess.getType() + ",\"total_purchase_times\":1}");
        long end = System.currentTimeMillis() + 10_000;
        while (!UserManager.store.prefs().getBoolean(consumed, false) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fm.findFragmentByTag(tag));
        assertTrue(UserManager.store.prefs().getBoolean(consumed, false));
    }
}
