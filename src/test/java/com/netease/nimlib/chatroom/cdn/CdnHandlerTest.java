package com.netease.nimlib.chatroom.cdn;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomCdnInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A handler built from enabled info that carries no server timestamp yet starts polling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CdnHandlerTest {

    private boolean active;

    @Test
    public void enabledInfoWithoutTimestampStartsPolling() {
        ChatRoomCdnInfo info = new ChatRoomCdnInfo();
        info.setEnable(true);
        info.setPollingInterval(60_000L);
        CdnHandler handler = new CdnHandler("room", info) {
            @Override public void onReport(String domain, boolean success, int cost) { }
            @Override public void onActiveChanged(boolean a) { active = a; }
            @Override public void onPullFailed() { }
        };
        assertTrue(active);
        handler.stop();
    }
}
