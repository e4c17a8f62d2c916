package app.live.tabs;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import android.view.View;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import app.home.MainViewModel;
import app.lobby.RankingFactory;
import start.HiddenNameContext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's live wall tab (PageId.LiveWall, an interviewee's tab; MainTabsComponent builds
 * its page with RankingFactory) is the live tabs page: it shows its search entry as the anchor
 * config says. The tab is hosted as in SearchRefreshJobTest. The config's live and party tabs are
 * not taken: selecting a tab loads the tab font by a hidden asset name (TabStyler.applyTabFont).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveWallTabJobTest {

    @Test
    public void theLiveWallTabShowsItsSearchEntryAsTheAnchorConfigSays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = RankingFactory.INSTANCE.invoke();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        MainViewModel model = new ViewModelProvider(activity).get(MainViewModel.class);
        MutableLiveData<AnchorConfigData> config = (MutableLiveData<AnchorConfigData>) model.getAnchorConfig();
        View search = page.requireView().findViewById(R.id.odv);
        config.setValue(new Gson().fromJson("{}", AnchorConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.getVisibility());

        config.setValue(new Gson().fromJson("{\"show_search\":1}", AnchorConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.getVisibility());
    }
}
