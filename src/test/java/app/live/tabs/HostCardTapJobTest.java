package app.live.tabs;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.text.StringDecoder;
import start.HiddenNameContext;
import start.LocalBackend;
import ui.liveroom.LiveRoomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "a host card tap opens the host's room": the live tab (LiveHomeFragment) adds the live wall,
 * a page of hosts is shown, and a tap on a card goes through the wall adapter's item click
 * (ListActionHandler kind 3) to the registry's LiveSession, ILiveServiceImpl.startLive, which
 * builds the room's BaseRoomParams (anchor, source page, live id, the host's live channel with
 * the host's uid) off the main thread and starts LiveRoomActivity with it under "room_data". The
 * page is posted to the wall view model's refreshInfoFlow, where the wall's loader posts a fetched
 * page: the fetch itself (app.home.LiveListLoader through ServiceFactory) stops at
 * PassThroughInterceptor.java:16.
 * Setup: the local server (vibe.server) that the statistics start-up's report goes to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class HostCardTapJobTest {

    @BeforeClass
    public static void startServer() throws Exception {
        LocalBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void aHostCardTapOpensTheirRoom() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveHomeFragment home = new LiveHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        LiveWallFragment wall = (LiveWallFragment) home.getChildFragmentManager().getFragments().get(0);

        List<UserInfo> hosts = new ArrayList<>();
        for (String uid : new String[] {"100031", "100032"}) {
            UserInfo host = new UserInfo();
            host.setUid(uid);
            host.setLiveId("live-" + uid);
            host.setLiveChannelInfo(new LiveChannelInfo());
            hosts.add(host);
        }
        wall.getViewModel().refreshInfoFlow.setValue(new RefreshInfo<>(hosts, true, true, true, null));
        shadowOf(Looper.getMainLooper()).idle();

        wall.getWallRecycler().findViewHolderForAdapterPosition(1).itemView.performClick();

        // startLive builds the room on a background coroutine, then starts the page on the main thread.
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the room page is started", started);
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        BaseRoomParams room = started.getParcelableExtra(StringDecoder.decode("roo(m_d)ata"));
        assertEquals("100032", room.getAnchorUid());
        assertEquals("live-100032", room.getLiveId());
        assertEquals(StringDecoder.decode("fro(m_l)ive*_wa+ll"), room.getFrom());
        assertEquals("the host's channel carries their uid", 100032, room.getLiveChannelInfo().getAnchorUid());
    }
}
