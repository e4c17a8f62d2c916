package app.live.stage;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.time.Duration;

import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fake match page (MatchFragment): its start button is the first commit's RoleClickListener,
 * which moves the page from the match panel to the searching panel, and its card pager's page
 * callback is the first commit's StagePageChangeCallback, which hides the success view once a
 * later card is shown. The card list the page's user-list request would fill (form-POST, the
 * hidden charset name) is put into the card adapter directly; setup the run doesn't reach: the HTTP
 * settings the page's event reports read, and the local server their upload reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class FakeMatchStartJobTest {

    @Test
    public void startSearchesAndALaterCardHidesTheSuccessView() throws Exception {
        LocalBackend.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MatchFragment page = new MatchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View root = page.requireView();

        root.findViewById(R.id.gj1).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.n57).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.n5h).getVisibility());

        for (int i = 0; i < 10; i++) page.getCardAdapter().users.add(new UserInfo());
        page.getCardAdapter().notifyDataSetChanged();
        page.successAnimView.setVisibility(View.VISIBLE);
        page.cardPager.setCurrentItem(1, false);
        assertEquals(View.GONE, page.successAnimView.getVisibility());
    }

    @After
    public void stopServer() {
        LocalServer.stop();
    }
}
