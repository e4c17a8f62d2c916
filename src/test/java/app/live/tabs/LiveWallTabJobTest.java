package app.live.tabs;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.google.gson.Gson;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.home.MainViewModel;
import app.lobby.RankingFactory;
import app.mapping.PrivateRoomNotices;
import app.privateroom3.PrivateRoomPermission;
import app.privateroom3.PrivateRoomPermissionUpdate;
import localserver.LocalServer;
import okio.ByteString;
import start.HiddenNameContext;
import start.LocalBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's live wall tab (PageId.LiveWall, an interviewee's tab; MainTabsComponent builds
 * its page with RankingFactory) is the live tabs page: it shows its search entry as the anchor
 * config says, and the tabs the config turns on (live, party), titled from their resources, with
 * a tab tap turning the pager to that tab's page (TabStyler styles the selected title with the
 * fonts from the app's assets). The tab is hosted as in SearchRefreshJobTest, with the local server
 * as every transport's host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveWallTabJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty("vibe.server");
    }

    private static MutableLiveData<AnchorConfigData> host(FragmentActivity activity, Fragment page) {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return (MutableLiveData<AnchorConfigData>) new ViewModelProvider(activity).get(MainViewModel.class).getAnchorConfig();
    }

    @Test
    public void theLiveWallTabShowsItsSearchEntryAsTheAnchorConfigSays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = RankingFactory.INSTANCE.invoke();
        MutableLiveData<AnchorConfigData> config = host(activity, page);
        View search = page.requireView().findViewById(R.id.odv);
        config.setValue(new Gson().fromJson("{}", AnchorConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.getVisibility());

        config.setValue(new Gson().fromJson("{\"show_search\":1}", AnchorConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.getVisibility());
    }

    @Test
    public void theConfigsLiveAndPartyTabsShowAndATapTurnsThePager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = RankingFactory.INSTANCE.invoke();
        host(activity, page).setValue(new Gson().fromJson("{\"tab_config\":{\"liveTab\":1,\"partyTab\":1}}", AnchorConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = page.requireView().findViewById(R.id.ody);
        ViewPager2 pager = page.requireView().findViewById(R.id.odu);
        int[] titles = {R.string.vda, R.string.v92};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.go8);
            assertEquals(activity.getString(titles[i]), title.getText().toString());
        }
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aNormalPrivateRoomPermissionBeforeAnyConfigShowsThePrivateTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = RankingFactory.INSTANCE.invoke();
        host(activity, page);
        shadowOf(Looper.getMainLooper()).idle();
        PrivateRoomNotices.INSTANCE.getLiveData().post(new PrivateRoomPermissionUpdate(1L,
                PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NORMAL, ByteString.EMPTY), null, null, false);
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = page.requireView().findViewById(R.id.ody);
        assertEquals(1, tabs.getTabCount());
        TextView title = tabs.getTabAt(0).getCustomView().findViewById(R.id.go8);
        assertEquals(activity.getString(R.string.vdn), title.getText().toString());
    }
}
