package photowall;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.home.MainViewModel;
import app.lobby.ListProviderFactory;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's IxteRen tab (PageId.IxteRen; MainTabsComponent builds its page with
 * ListProviderFactory) is ImageMainFragment: once the user config arrives it rebuilds its tabs from
 * the config's tab flags (loadTabs), shows each under its title in its own tab strip, on screen,
 * and a tab tap turns the pager to that tab's page. The page is hosted as in LiveWallTabJobTest,
 * with the local server as every transport's host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class ImageMainTabsJobTest {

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
    public void theUserConfigsTabsShowInTheStripAndATapTurnsThePager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = ListProviderFactory.INSTANCE.invoke();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        MutableLiveData<UserConfigData> userConfig = new ViewModelProvider(activity).get(MainViewModel.class).getUserConfig();
        userConfig.setValue(new Gson().fromJson(
                "{\"tab_config\":{\"liveTab\":1,\"partyTab\":1,\"photoWallTab\":1}}", UserConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> titles = Arrays.asList(R.string.vdm, R.string.vda, R.string.v92, R.string.fly);
        TabLayout strip = page.requireView().findViewById(R.id.nwm);
        ViewPager2 pager = page.requireView().findViewById(R.id.gme);
        assertEquals(titles.size(), strip.getTabCount());
        assertEquals(titles.size(), pager.getAdapter().getItemCount());
        for (int i = 0; i < titles.size(); i++) {
            TextView title = strip.getTabAt(i).getCustomView().findViewById(R.id.go8);
            assertEquals(activity.getString(titles.get(i)), title.getText().toString());
        }
        assertTrue(strip.getHeight() > 0 && strip.getGlobalVisibleRect(new Rect()));

        strip.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
    }
}
