package chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.message2.CallMessage;
import app.reflect.AttachJson;
import app.text.StringDecoder;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelMessageFilterTest {

    private static IMMessage channelMessage(String channelId) {
        AttachJson data = new AttachJson();
        data.put(StringDecoder.removeMarkers("act(ion"), 3);
        data.put(StringDecoder.removeMarkers("roo(m_c)han*nel+_id"), channelId);
        CallMessage call = new CallMessage();
        call.fromJson2(data);
        IMMessageImpl message = new IMMessageImpl();
        message.setAttachment(call);
        return message;
    }

    @Test
    public void aMessageWhoseChannelIsTwiceInTheFetchedListIsDroppedOnce() {
        List<IMMessage> fetched = List.of(channelMessage("ch1"), channelMessage("ch1"));
        List<IMMessage> msgs = new ArrayList<>(List.of(channelMessage("ch1"), channelMessage("ch2")));
        new ChannelMessageFilter().onFilter(fetched, msgs);
        assertEquals(1, msgs.size());
        assertEquals("ch2", ((CallMessage) msgs.get(0).getAttachment()).toRoomInfo().getChannelId());
    }
}
