package com.alnera.video.vibe.live.liveroom.data;

import static org.junit.Assert.assertEquals;

import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The channel a room joins (toChannelInfo, as the float window builds it) takes the PK target's
 * anchor uid, 0 when that uid is absent or empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = start.HiddenNameContext.class)
public class LiveRoomInfoTest {

    @Test
    public void anEmptyPkTargetUidGivesTheChannelAnchorUidZero() {
        LiveRoomInfo room = new Gson().fromJson(
                "{\"live_id\":\"live-1\",\"c_info\":{\"pkTargetInfo\":{\"anchorInfo\":{\"anchor_uid\":\"\"}}}}",
                LiveRoomInfo.class);
        LiveChannelInfo channel = room.toChannelInfo();
        assertEquals("live-1", channel.getLiveId());
        assertEquals(0, channel.getAnchorUid());
    }
}
