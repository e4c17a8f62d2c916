package app.live.tabs;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.lib_commons.model.PartyWallItemInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.text.AppHelper;
import start.HiddenNameContext;
import ui.liveroom.LiveRoomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job "a party room card tap opens that room": the party wall (PartyWallFragment, as the main tab
 * host builds it for its party tab) shows its rows, and a tap on a card goes through the wall
 * adapter's item click (CallbackDispatcher's party-wall kind) to the registry's LiveSession,
 * ILiveServiceImpl.startLive, which starts LiveRoomActivity with the room's BaseRoomParams: the
 * tapped host, the party-wall source and every party row's uid (the list the room swipes
 * through). The rows are shown as the wall's page observer shows a fetched page (submitList): the
 * fetch itself (LiveListViewModel's party list through ServiceFactory) stops at
 * PassThroughInterceptor.java:16.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenNameContext.class)
public class PartyRoomTapJobTest {

    @Test
    public void aPartyRoomCardTapOpensThatRoom() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartyWallFragment wall = PartyWallFragment.newInstance(AppHelper.decode("exp(lor)e_p*age"), true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wall).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        List<PartyWallItemInfo> rows = new ArrayList<>();
        for (String uid : new String[] {"100041", "100042", "100043"}) {
            UserInfo host = new UserInfo();
            host.setUid(uid);
            host.setLiveId("party-" + uid);
            rows.add(new PartyWallItemInfo(PartyWallItemInfo.TYPE_NORMAL, host, null));
        }
        wall.submitList(rows);
        shadowOf(Looper.getMainLooper()).idle();

        // The wall's list laid out at a phone screen's size, as the window would lay it out.
        RecyclerView list = wall.wallRecycler;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        // startLive builds the room on a background coroutine, then starts the page on the main thread.
        Intent started = null;
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the room page is started", started);
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        BaseRoomParams room = started.getParcelableExtra(AppHelper.decode("roo(m_d)ata"));
        assertEquals("100042", room.getAnchorUid());
        assertEquals("party-100042", room.getLiveId());
        assertEquals(AppHelper.decode("fro(m_p)art*y_w+all"), room.getFrom());
        assertEquals(List.of("100041", "100042", "100043"), room.getUids());
    }
}
