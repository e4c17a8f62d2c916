package app.live.tabs;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.LiveWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.OperationPos;
import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import app.audio2.UserConfigStore;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.UserConfigData;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.HiddenNameContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live wall's list rules (browse hosts): LiveHomeFragment adds the wall as the app does, and
 * the pages are posted to the wall view model's refreshInfoFlow, where app.home.LiveListLoader posts
 * each page the server returns. A refreshing page replaces the list, with the operation slot at its
 * 1-based index; a further page is merged into a short list and appended to a longer one.
 * A card tap (ListActionHandler kind 3) while the user config's part-open flag is on: a locked
 * host's card opens the pay page for that host, and an open host's room gets only the open hosts
 * as the list it swipes through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class LiveWallFragmentTest {

    private LiveWallFragment wall;
    private FragmentActivity activity;

    @Before
    public void openWall() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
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

    @After
    public void clearUserConfig() throws Exception {
        // The flag follows the config on the app scope; the next test starts once it is off again.
        UserConfigStore.INSTANCE.getUserConfigState().setValue(null);
        for (long end = System.currentTimeMillis() + 5000; UserConfigStore.INSTANCE.getPartOpenFlag().getValue()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    /** The user config as the server sends it (ConfigLoader hands it to updateUserConfig). */
    private static void userConfig(String json) throws Exception {
        UserConfigStore.INSTANCE.updateUserConfig(new Gson().fromJson(json, UserConfigData.class));
        for (long end = System.currentTimeMillis() + 5000; !UserConfigStore.INSTANCE.getPartOpenFlag().getValue()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertTrue(UserConfigStore.INSTANCE.getPartOpenFlag().getValue());
    }

    private static UserInfo host(String uid, boolean locked) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUnwatchable(locked);
        return user;
    }

    /** Taps the card at the position and waits for the page it starts (the room starts off the main thread). */
    private Intent tap(int position) throws Exception {
        wall.getWallRecycler().findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("a page is started", started);
        return started;
    }

    @Test
    public void whileThePartOpenFlagIsOnALockedCardOpensThePayPage() throws Exception {
        userConfig("{\"partOpenConfig\":{\"is_part_open\":true}}");
        post(new RefreshInfo<>(List.of(host("1", true), host("2", false)), true, true, true, null));

        Intent started = tap(0);
        assertEquals(app.game.ui.PayResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra(StringDecoder.decode("pay(_ta)rge*t_u+id")));
    }

    @Test
    public void whileThePartOpenFlagIsOnTheRoomSwipesOnlyThroughOpenHosts() throws Exception {
        userConfig("{\"partOpenConfig\":{\"is_part_open\":true}}");
        post(new RefreshInfo<>(List.of(host("1", true), host("2", false), host("3", false)), true, true, true, null));

        Intent started = tap(1);
        BaseRoomParams room = started.getParcelableExtra(StringDecoder.decode("roo(m_d)ata"));
        assertEquals("2", room.getAnchorUid());
        assertEquals(List.of("2", "3"), room.getUids());
    }
}
