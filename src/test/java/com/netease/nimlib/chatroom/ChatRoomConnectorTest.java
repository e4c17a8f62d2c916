package com.netease.nimlib.chatroom;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.chatroom.response.EnterResponse;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A room that entered keeps a connector that can reconnect it when its link breaks later. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomConnectorTest {

    @Test
    public void enteredRoomCanStillReconnect() {
        String roomId = "room-1";
        ChatRoomStateStore store = ChatRoomStateStore.getInstance();
        store.initRoomState(roomId);
        store.setConnector(roomId, new Handler(Looper.getMainLooper()));
        store.markConnected(roomId);
        store.setRoomStatus(roomId, StatusCode.LOGINING);
        PacketHeader header = new PacketHeader();
        header.setTag((short) 200);
        EnterResponse response = new EnterResponse();
        response.setPacket(header);

        new ChatRoomConnector().handleEnterResponse(roomId, response);

        assertTrue(store.getConnector(roomId).reconnect());
    }
}
