package app.relation.view;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.call.CallArguments;
import app.call.factory.ComponentChain;
import app.coroutine2.GiftSender;
import app.ui.host.HostActivity;
import app.ui6.ComponentDelegate;
import com.alnera.video.vibe.lib_commons.model.GiftInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A gift the coins fall short of, sent in the calling scene: GiftSender posts its gift-pay event
 * instead of opening payment, and the call page (FunctionEntrance.registerPayGiftEvent) hands it
 * down its component chain as ("pay", "giftPay"), which opens the call's pay panel
 * (VideoPayComponent, CallPayFragment2). The page and the pay component are chained as
 * VideoCallActivity chains them; their content steps run alone (CallWaitJobTest). Setup as
 * WebGameOpenJobTest for the host screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallGiftPayJobTest {

    @Test
    public void aGiftShortOfCoinsInACallOpensTheCallsPayPanel() throws Exception {
        SkippedStartup.cloudConfigSettings();
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        FrameLayout payContainer = new FrameLayout(host);
        payContainer.setId(com.alnera.video.vibe.R.id.gr4);
        payContainer.setVisibility(View.GONE);
        root.addView(payContainer);
        CallArguments arguments = new CallArguments();
        arguments.targetUid = "100009";
        arguments.channelId = "ch-7";
        VideoCallPage page = new VideoCallPage();
        VideoPayComponent pay = new VideoPayComponent();
        ComponentChain<CallArguments> chain = new ComponentChain<>();
        chain.setRoot(page);
        chain.inviteNext(pay);
        for (ComponentDelegate<CallArguments> c : Arrays.asList(page, pay)) {
            c.setData(arguments);
            c.setActivity(host);
            c.setRootView(root);
            c.inflateContent();
        }

        GiftInfo gift = new GiftInfo();
        gift.setDisplayCoins(10);
        Object sent = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                GiftSender.INSTANCE.sendGift("calling", gift, 1, 1, "100009", -1, "", "", host, 0, "", cont));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse((Boolean) sent);
        assertEquals(View.VISIBLE, payContainer.getVisibility());
    }
}
