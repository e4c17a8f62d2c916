package com.alnera.video.vibe.lib_commons.model.video;

import static org.junit.Assert.assertSame;

import app.config8.OnlineStatus;

import org.junit.Test;

/**
 * The recommended-video card (VideoRecoAdapter) shows a video's presence by switching the entity's
 * userOnlineStatus over OnlineStatus.ONLINE, BUSY, LIVE and CALLING, with the same icons and
 * displays StatusViews gives Online, Busy, Live and Party; RecoVideoEntity turns the server's
 * user_status codes 1, 3, 4 and 5 into those statuses.
 */
public class RecoVideoEntityStatusTest {

    private static OnlineStatus statusOf(int code) {
        RecoVideoEntity entity = new RecoVideoEntity();
        entity.setUserStatus(code);
        return entity.getUserOnlineStatus();
    }

    @Test
    public void theCardSwitchMeetsTheStatusesTheEntityGives() {
        assertSame(OnlineStatus.ONLINE, statusOf(1));
        assertSame(OnlineStatus.BUSY, statusOf(3));
        assertSame(OnlineStatus.LIVE, statusOf(4));
        assertSame(OnlineStatus.CALLING, statusOf(5));
    }
}
