package com.netease.nimlib.session.reliable;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.thread.HandlerThreadManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A logout while the delayed flush of online messages is pending does not stop later flushes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReliableSessionManagerTest {

    private static IMMessageImpl message(String sessionId) {
        IMMessageImpl message = new IMMessageImpl();
        message.setSessionId(sessionId);
        message.setSessionType(SessionTypeEnum.P2P);
        return message;
    }

    @Test
    public void onlineMessageAfterResetSchedulesFlushAgain() {
        ReliableSessionManager manager = ReliableSessionManager.getInstance();
        Looper looper = HandlerThreadManager.getInstance().getDefaultHandler().getLooper();

        manager.onReceivedMessage(message("a"));
        manager.onLogout();
        shadowOf(looper).idleFor(Duration.ofSeconds(5));
        manager.onReceivedMessage(message("b"));

        assertNotEquals("a flush is posted for the new message", Duration.ZERO, shadowOf(looper).getNextScheduledTaskTime());
    }
}
