package app.chat.history;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.locator.ResourceHelper;
import app.recent.RecentContactManager;
import chat.model.ContactItem;
import chat.navigation.ChatScreenRouter;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The conversation list (ChatListFragment3 over SessionViewModel and RecentContactManager2, as the
 * registered ChatScreenRouter builds it for the normal chat screen): texts
 * from two accounts reach the signed-in side over the in-process IM and the list shows both
 * conversations, the newest first, each with its unread count; the row's swipe-menu "read" button
 * clears the first conversation's unread count, and its "delete" button removes the other
 * conversation from the list.
 * <p>
 * Setup in place of the start-up steps the run doesn't reach: the local server, the cloud config
 * init, the IM SDK init (NimInitTask as DatingApplication launches
 * it) and the IM sign-in with a token the backend registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
// The query case runs first, before the sign-in case starts the IM in this process.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConversationListJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void conversationsShowNewestFirstAndTheRowMenuMarksReadAndDeletes() throws Exception {
        SkippedStartup.imSignedIn();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatListFragment3 fragment = ResourceHelper.requireService(ChatScreenRouter.class)
                .getRouteFor(ChatScreenType.Default.INSTANCE);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<ContactItem> shown = fragment.getSessions();

        LocalImServer.injectIncomingMessage("100002", "100009", "hello");
        waitFor(() -> shown.size() == 1);
        Thread.sleep(5);
        LocalImServer.injectIncomingMessage("100003", "100009", "hi there");
        waitFor(() -> shown.size() == 2);
        assertEquals(2, shown.size());
        assertEquals("100003", shown.get(0).getUid());
        assertEquals("100002", shown.get(1).getUid());
        assertEquals(1, shown.get(0).getUnreadCount());

        RecyclerView list = fragment.getRecyclerView();
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.contact_unread)).getText().toString());
        row(list, 0).findViewById(R.id.contact_menu_read).performClick();
        waitFor(() -> shown.get(0).getUnreadCount() == 0);
        assertEquals(0, shown.get(0).getUnreadCount());

        row(list, 1).findViewById(R.id.contact_menu_remove).performClick();
        waitFor(() -> shown.size() == 1);
        assertEquals(1, shown.size());
        assertEquals("100003", shown.get(0).getUid());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecentContactsQueryReturnsWhenTheImIsNotSignedIn() {
        Deferred<List<? extends RecentContact>> query = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getUnconfined(),
                CoroutineStart.DEFAULT, (scope, continuation) -> RecentContactManager.queryRecentContacts(continuation));
        assertTrue(query.isCompleted());
        assertNull(query.getCompleted());
    }
}
