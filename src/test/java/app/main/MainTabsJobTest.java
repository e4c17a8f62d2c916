package app.main;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.google.android.material.tabs.TabLayout;


import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.audio2.PageId;
import app.chat.tab.TabKey;
import app.lobby.MainTabsComponent;
import app.tabs.TabState;
import kotlin.Pair;
import localserver.LocalServer;
import start.LocalBackend;
import start.HiddenNameContext;
import start.SkippedStartup;
import typeface.TypefaceCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen shows its tabs and switches between them. MainActivity is built with the
 * intent that LoginHelper.key builds for a signed-in user (MainActivity.IntentFactory.newIntent);
 * CommonActivity makes the pager and tab bar and MainTabsComponent fills them from the wall list.
 * Selecting a tab moves the pager to its page and records the tab's name.
 *
 * The screen is made visible and laid out: the tab bar lays out its tabs, the pager places the
 * first page (PhotoWallFragment2, whose own tab strip shows its first tab on screen and whose tab
 * highlight takes its font from the app's assets),
 * and the selected tab's title takes the bold font from the assets (TypefaceCache).
 * <p>
 * Setup that the skipped start-up steps would do: the application's initComponents stops at the
 * connectivity service (a hidden name) before it starts the cloud config, so the test runs that
 * step as DatingApplication does (start.SkippedStartup.cloudConfig; BaseActivity reads the
 * config), with the local server as the config host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class MainTabsJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    @Test
    public void theMainScreenShowsItsTabsAndSwitchesBetweenThem() {
        SkippedStartup.cloudConfig();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<PageId> walls = MainTabsComponent.StoreAccess.getStore().getWallTypes();
        List<Pair<Integer, Integer>> titles = MainTabsComponent.StoreAccess.getStore().getWallTitles();
        MainTabsComponent tabs = activity.getTabController();
        assertEquals(walls.size(), activity.tabLayout.getTabCount());
        assertEquals(walls.size(), activity.pager.getAdapter().getItemCount());
        for (int i = 0; i < walls.size(); i++) {
            TextView title = tabs.getTabViews(activity.tabLayout.getTabAt(i)).getTitleView();
            assertEquals(activity.getString(titles.get(i).getFirst()), title.getText().toString());
            assertTrue(title.isShown() && title.getWidth() > 0 && title.getHeight() > 0);
        }
        assertEquals(0, activity.pager.getCurrentItem());
        Typeface selectedFont = tabs.getTabViews(activity.tabLayout.getTabAt(0)).getTitleView().getTypeface();
        assertTrue(selectedFont != null && TypefaceCache.cache.containsValue(selectedFont));
        String firstPage = "f" + activity.pager.getAdapter().getItemId(0);
        View home = activity.getSupportFragmentManager().findFragmentByTag(firstPage).requireView();
        assertTrue(home.getHeight() > 0);
        TabLayout.Tab homeTab = ((TabLayout) home.findViewById(R.id.ouj)).getTabAt(0);
        TextView homeTitle = homeTab.getCustomView().findViewById(R.id.go8);
        assertEquals(activity.getString((Integer) homeTab.getTag()), homeTitle.getText().toString());
        assertTrue(homeTitle.getHeight() > 0 && homeTitle.getGlobalVisibleRect(new Rect()));

        int me = MainTabsComponent.StoreAccess.tabIndexOf(PageId.Me);
        activity.tabLayout.getTabAt(me).select();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(me, activity.pager.getCurrentItem());
        assertEquals(me, activity.tabLayout.getSelectedTabPosition());
        assertEquals(TabKey.ME_TAB.tabName(), TabState.INSTANCE.getCurrentTab());
    }

    @Test
    public void aSecondMainScreenShowsEachTabOnce() {
        SkippedStartup.cloudConfig();
        Robolectric.buildActivity(MainActivity.class,
                MainActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), false)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.IntentFactory.newIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<PageId> walls = MainTabsComponent.StoreAccess.getStore().getWallTypes();
        assertTrue(walls.size() > 0);
        assertEquals(walls.size(), activity.pager.getAdapter().getItemCount());
        assertEquals(walls.size(), activity.tabLayout.getTabCount());
    }
}
