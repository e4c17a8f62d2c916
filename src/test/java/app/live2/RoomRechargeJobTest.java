package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.game.ui.PayResultActivity;
import app.jsb.JsBridgeHandler;
import app.text.StringDecoder;

/**
 * Job "recharge from a page": the web page's checkout command (JsBridgeHandler.getResponse, which
 * JsCommandBridge calls for it) looks app.live3.LiveRoomController up through RalraTia (now
 * NavigationBridge) and calls showRechargeDialog, whose RechargeDialogTask runs in the activity's
 * lifecycle scope and opens the pay screen through PayLauncher.launchPay: for a FragmentActivity
 * that is not the live room, PayResultActivity with the live-room pay scene. The room profile's
 * avatar (RoomInfoFragment) takes the same call with the live id; that fragment itself loads its
 * room through the form-POST API, which stops at app/logging/PassThroughInterceptor.java:16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class RoomRechargeJobTest {

    @Test
    public void thePagesCheckoutOpensThePayScreen() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new JsBridgeHandler(page, event -> null).getResponse();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull("the pay screen is started", started);
        assertEquals(PayResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(EventScene.LiveRoomPay, started.getSerializableExtra(StringDecoder.decode("pay(_sc)ene")));
        assertEquals("", started.getStringExtra(StringDecoder.decode("pay(_ta)rge*t_u+id")));
    }
}
