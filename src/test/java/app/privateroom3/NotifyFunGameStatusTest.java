package app.privateroom3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

/**
 * The private-room fun-game status notice goes over the wire and back with its nested result;
 * a status number this build does not know is kept and sent on rather than dropped.
 */
public class NotifyFunGameStatusTest {

    @Test
    public void noticeWithResultSurvivesARoundTripAndBothWritersAgree() throws IOException {
        FunGameResult result = new FunGameResult(11L, 1, 22L, -1, ByteString.EMPTY);
        NotifyFunGameStatus notice = new NotifyFunGameStatus(FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS,
                "call-1", FunGamePlayStatus.RESULT, 11L, 22L, result, ByteString.EMPTY);

        byte[] reverse = NotifyFunGameStatus.ADAPTER.encode(notice);
        Buffer forward = new Buffer();
        NotifyFunGameStatus.ADAPTER.encode(new ProtoWriter(forward), notice);
        assertArrayEquals(reverse, forward.readByteArray());
        assertEquals(reverse.length, NotifyFunGameStatus.ADAPTER.encodedSize(notice));
        NotifyFunGameStatus decoded = NotifyFunGameStatus.ADAPTER.decode(reverse);
        assertEquals(notice, decoded);
        assertEquals(result, decoded.getResult());
    }

    @Test
    public void unknownStatusIsKeptAndSentOn() throws IOException {
        // Field 2 = "r", then field 3 (status) = 7, which no constant has.
        byte[] bytes = {0x12, 0x01, 'r', 0x18, 0x07};
        NotifyFunGameStatus decoded = NotifyFunGameStatus.ADAPTER.decode(bytes);
        assertEquals("r", decoded.getRoom_call_id());
        assertEquals(FunGamePlayStatus.FUN_GAME_PLAY_STATUS_NONE, decoded.getStatus());
        assertNull(decoded.getResult());
        assertEquals(ByteString.of((byte) 0x18, (byte) 0x07), decoded.unknownFields());
        assertArrayEquals(bytes, NotifyFunGameStatus.ADAPTER.encode(decoded));
        assertEquals(0, NotifyFunGameStatus.ADAPTER.redact(decoded).unknownFields().size());
    }
}
