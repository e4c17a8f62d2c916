package com.netease.nimlib.biz.session;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.netease.nimlib.push.packet.io.PacketReader;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The item count in the packet matches the items written, when a message is skipped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeleteMsgSelfBatchRequestTest {

    @Test
    public void skippedMessageIsNotCounted() {
        DeleteMsgSelfBatchRequest request =
                new DeleteMsgSelfBatchRequest(Collections.<IMMessage>singletonList(null), "me");
        PacketReader reader = new PacketReader(request.toPacket().toBuffer());
        assertEquals(0, reader.readVarInt());
        assertEquals(0, reader.remaining());
    }
}
