package app.alnovio;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alnera.video.vibe.lib_commons.model.AnchorConfigData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.home.MainViewModel;
import app.live.command.CustomNotificationType;
import app.text.AppHelper;
import com.netease.nimlib.local.LocalImServer;
import localserver.LocalServer;
import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search entrance refresh: the server's notice (a custom notification over the IM, id
 * RefreshSearchEntrance), which NotificationParser reads into a RefreshSearchEntranceCmd and
 * CustomNotificationObserver hands on as SearchRefreshEvent, shows the follow tab's search button
 * that the anchor config (showSearch 0) had hidden. Setup as CallWaitJobTest; the tab is hosted as
 * in PayPushJobTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class SearchRefreshJobTest {

    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void theServersRefreshNoticeShowsTheHiddenSearchButton() throws Exception {
        RuntimeEnvironment.getApplication();
        SkippedStartup.imSignedIn();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FollowTabFragment tab = new FollowTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MainViewModel model = new ViewModelProvider(activity).get(MainViewModel.class);
        ((MutableLiveData<AnchorConfigData>) model.getAnchorConfig()).setValue(new Gson().fromJson("{}", AnchorConfigData.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tab.searchButton.getVisibility());

        LocalImServer.injectCustomNotification("100002", "100009", "{\"" + AppHelper.decode("cmd(_id") + "\":"
                + CustomNotificationType.RefreshSearchEntrance.getType() + "}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, tab.searchButton.getVisibility());
    }
}
