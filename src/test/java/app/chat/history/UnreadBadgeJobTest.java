package app.chat.history;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alnera.video.vibe.R;

import androidx.fragment.app.FragmentActivity;

import app.home.UnreadCountViewModel;

import com.netease.nimlib.local.LocalImServer;

import java.time.Duration;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The unread badge of the chat tabs: a text from another account reaches the signed-in side, the
 * recent-contact observer the app registers (RecentContactManager2's SessionListObserver) takes
 * the changed conversation, and the message tab's badge count that ChatMainTabsFragment observes
 * (UnreadCountViewModel.liveData) goes from 0 to 1, which shows the badge on the message tab's
 * view (TabStyler.setupTab's, given by the fragment's tab strategy, UiCallbackDispatcher).
 * <p>
 * Setup in place of the start-up steps the run doesn't reach: the local server, the cloud config
 * init, the IM SDK init (NimInitTask as DatingApplication launches
 * it) and the IM sign-in with a token the backend registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class UnreadBadgeJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int badge(ChatMainTabsFragment tabs) {
        UnreadCountViewModel.UnreadBadge badge = tabs.viewModel.getLiveData().getValue();
        return badge == null ? -1 : badge.getHigh();
    }

    @Test
    public void aTextFromAnotherAccountRaisesTheMessageTabsBadge() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMainTabsFragment tabs = new ChatMainTabsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        idle(500);
        assertEquals(0, badge(tabs));
        View shown = tabs.getTabLayout().getTabAt(0).getCustomView().findViewById(R.id.gwd);
        assertEquals(View.GONE, shown.getVisibility());

        LocalImServer.injectIncomingMessage("100002", "100009", "hello");
        for (int i = 0; i < 300 && badge(tabs) != 1; i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertEquals(1, badge(tabs));
        assertEquals(View.VISIBLE, shown.getVisibility());
    }
}
