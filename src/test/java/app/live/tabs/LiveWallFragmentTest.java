package app.live.tabs;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.OperationPos;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;
import start.SkippedStartup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live wall's list rules (browse hosts): LiveHomeFragment adds the wall as the app does, and
 * the pages are posted to the wall view model's refreshInfoFlow, where app.home.LiveListLoader posts
 * each page the server returns. A refreshing page replaces the list, with the operation slot at its
 * 1-based index; a further page is merged into a short list and appended to a longer one.
 * <p>
 * Setup in place of the start-up the Robolectric run doesn't reach: DeviceInfoCollector.networkInfo,
 * which NetworkManager.initNetwork would set (that call is a P04 gap), so that Services can start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveWallFragmentTest {

    private LiveWallFragment wall;

    @Before
    public void openWall() {
        SkippedStartup.networkSettings();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHomeFragment home = new LiveHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        wall = (LiveWallFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    private static List<UserInfo> hosts(String... uids) {
        List<UserInfo> list = new ArrayList<>();
        for (String uid : uids) {
            UserInfo user = new UserInfo();
            user.setUid(uid);
            list.add(user);
        }
        return list;
    }

    private void post(RefreshInfo<UserInfo> page) {
        wall.getViewModel().refreshInfoFlow.setValue(page);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> shown() {
        List<String> uids = new ArrayList<>();
        for (LiveWallItemInfo item : wall.getAdapter().getData()) {
            uids.add(item.getOperationPos() != null ? "slot" : item.getUserInfo().getUid());
        }
        return uids;
    }

    @Test
    public void aRefreshReplacesTheListAndPlacesTheOperationSlot() {
        OperationPos pos = new OperationPos(new ArrayList<>(), "", 2);
        post(new RefreshInfo<>(hosts("1", "2", "3"), true, true, true, pos));
        assertEquals(List.of("1", "slot", "2", "3"), shown());
        assertSame(pos, wall.getAdapter().getData().get(1).getOperationPos());

        post(new RefreshInfo<>(hosts("9"), true, true, true, null));
        assertEquals(List.of("9"), shown());
    }

    @Test
    public void aSlotBeyondThePageIsAppendedAndNoneGoesIntoAnEmptyPage() {
        post(new RefreshInfo<>(hosts("1", "2"), true, true, true, new OperationPos(new ArrayList<>(), "", 5)));
        assertEquals(List.of("1", "2", "slot"), shown());

        post(new RefreshInfo<>(new ArrayList<>(), false, true, true, new OperationPos(new ArrayList<>(), "", 1)));
        assertEquals(List.of(), shown());
    }

    @Test
    public void furtherPagesAreMergedIntoAShortListAndAppendedToALongOne() {
        post(new RefreshInfo<>(hosts("1", "2", "3"), true, true, true, null));
        post(new RefreshInfo<>(hosts("4", "5"), true, false, true, null));
        assertEquals(List.of("1", "2", "3", "4", "5"), shown());
        post(new RefreshInfo<>(hosts("6"), false, false, true, null));
        assertEquals(List.of("1", "2", "3", "4", "5", "6"), shown());
    }
}
