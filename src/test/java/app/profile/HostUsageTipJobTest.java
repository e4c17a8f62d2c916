package app.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.MeItem;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nimlib.local.LocalImServer;

import java.time.Duration;

import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import app.user.UserManager;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server's host-usage tip reaches the Me page: the tip (a custom notification over the IM, id
 * AnchorTip, position HOST_USAGE_GUIDE) is read by CustomNotificationObserver and NotificationParser
 * into an AnchorTipCmd and posted; LiveEventHub hands it on its tip flow, which the Me page
 * (MeFragment's usage-guide collector) collects and, for an interviewee, marks the host notice
 * item (icon i8t). The Me page's item list comes from a part not in the tree, so the test hands it
 * that one item; the role name and the cmd id key go through the client's own hidden-string helpers
 * (nothing decoded). Setup as SuperWinResultJobTest: the local server and the signed-in IM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class HostUsageTipJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theHostUsageTipMarksTheHostNoticeItem() throws Exception {
        RuntimeEnvironment.getApplication();
        start.SkippedStartup.imSignedIn();
        UserInfo user = new UserInfo();
        user.setUid("100009");
        user.setToken("im-token");
        user.setUtype(app.text.StringDecoder.removeMarkers("int(erv)iew*ee"));
        UserManager.saveUserInfo(user);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        MeItem hostNotice = new MeItem(R.mipmap.i8t, R.string.vok);
        me.menuItems.add(hostNotice);
        me.refreshMenuItems();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(hostNotice.isShowRed());

        LocalImServer.injectCustomNotification("1", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.AnchorTip.getType() + ",\"position\":\"HOST_USAGE_GUIDE\"}");
        for (int i = 0; i < 100 && !hostNotice.isShowRed(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the host notice item is marked", hostNotice.isShowRed());
    }
}
