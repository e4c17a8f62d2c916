package app.relation.view;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.call.CallArguments;
import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import com.netease.nimlib.local.LocalImServer;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The call wait: the other side's wait notice (a custom notification over the IM, id CallWaiting,
 * with the call's channel), which CustomNotificationObserver and NotificationParser read into a
 * CallWaitCmd and hand on as the channel's CallChannelEvent, shows the wait toast on the connected
 * call page (VideoCallPage.receiveCalLWait) of that channel. The id key goes through the parser's
 * hidden-string helper (nothing decoded); the channel key is CallWaitCmd's. Setup as PkScoreJobTest
 * (SkippedStartup.imSignedIn registers the observer); the page is a component of the call screen,
 * which stops at its hidden colour (FakeCallJobTest), so it is given its host activity, root view
 * and arguments and its content step (inflateContent, which registers it on the bus) runs alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class CallWaitJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theOtherSidesWaitNoticeShowsOnTheCallPageOfItsChannel() throws Exception {
        RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoCallPage page = new VideoCallPage();
        CallArguments arguments = new CallArguments();
        arguments.channelId = "ch-7";
        page.setData(arguments);
        page.setActivity(host);
        page.setRootView(new FrameLayout(host));
        page.inflateContent();

        LocalImServer.injectCustomNotification("100002", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.CallWaiting.getType() + ",\"channel_id\":\"ch-7\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(host.getString(com.alnera.video.vibe.R.string.fqb), ShadowToast.getTextOfLatestToast());
    }
}
