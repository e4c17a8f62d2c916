package app.tab.host;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.chat.history.ChatMainTabsFragment;
import app.lobby.MessageFactory;
import app.text.AppHelper;
import localserver.LocalServer;
import start.LocalBackend;
import start.HiddenNameContext;
import start.SkippedStartup;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's message tab (PageId.Message; MainTabsComponent builds its page with
 * MessageFactory and its source key) is the tab host for that key: once shown, it holds the
 * message tabs page (private chat and call records) under the key, as TabHostFragment's branch
 * says. The tab is hosted as in LiveWallTabJobTest; the message tabs page logs its show events,
 * whose statistics need the network settings, the local backend and the cloud config that the
 * skipped start-up would give (as in UnreadBadgeJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class MessageTabJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theMessageTabHoldsTheMessageTabsPage() throws Exception {
        LocalBackend.start();
        SkippedStartup.cloudConfig();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = MessageFactory.INSTANCE.invoke();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment child = page.getChildFragmentManager().findFragmentByTag(AppHelper.decode("fro(m_m)ess*age"));
        assertTrue(child instanceof ChatMainTabsFragment);
    }
}
