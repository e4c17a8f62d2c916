package app.live.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;

import okio.ByteString;

import org.junit.Test;

/** A live id survives an encode/decode round trip, an empty id is not written, and unknown tags are kept. */
public class LiveIdMessage2Test {

    @Test
    public void liveIdAndUnknownTagsSurviveARoundTrip() throws IOException {
        // Tag 2, varint 7: a field this message does not know.
        ByteString unknown = ByteString.of((byte) 0x10, (byte) 0x07);
        LiveIdMessage2 message = new LiveIdMessage2("abc", unknown);

        byte[] bytes = LiveIdMessage2.ADAPTER.encode(message);
        assertEquals(bytes.length, LiveIdMessage2.ADAPTER.encodedSize(message));

        LiveIdMessage2 decoded = LiveIdMessage2.ADAPTER.decode(bytes);
        assertEquals("abc", decoded.getLive_id());
        assertEquals(unknown, decoded.unknownFields());
        assertEquals(message, decoded);
    }

    @Test
    public void emptyLiveIdIsNotWritten() throws IOException {
        LiveIdMessage2 message = new LiveIdMessage2("", ByteString.EMPTY);
        assertArrayEquals(new byte[0], LiveIdMessage2.ADAPTER.encode(message));
        assertEquals("", LiveIdMessage2.ADAPTER.decode(new byte[0]).getLive_id());
    }
}
