package app.audit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import org.junit.Test;

/** A live-audit option (a main reason and its sub-reasons) is read back from the wire as written. */
public class AuditOptionTest {

    private static AuditReason reason(String code, ByteString unknown) {
        return new AuditReason(code, "show " + code, "ban", unknown);
    }

    @Test
    public void reasonAndSubReasonsSurviveARoundTripInOrder() throws IOException {
        AuditOption option = new AuditOption(reason("nudity", ByteString.EMPTY),
                List.of(reason("partial", ByteString.EMPTY), reason("full", ByteString.EMPTY)), ByteString.EMPTY);
        byte[] bytes = AuditOption.ADAPTER.encode(option);
        assertEquals(bytes.length, AuditOption.ADAPTER.encodedSize(option));

        AuditOption decoded = AuditOption.ADAPTER.decode(bytes);
        assertEquals("nudity", decoded.getReason().getReason());
        assertEquals("ban", decoded.getReason().getPunish_type());
        assertEquals("partial", decoded.getSub_reason().get(0).getReason());
        assertEquals("full", decoded.getSub_reason().get(1).getReason());
        assertEquals(option, decoded);
    }

    @Test
    public void anAbsentReasonStaysNullAndAnEmptyOptionWritesNothing() throws IOException {
        AuditOption empty = new AuditOption(null, List.of(), ByteString.EMPTY);
        assertEquals(0, AuditOption.ADAPTER.encode(empty).length);
        AuditOption decoded = AuditOption.ADAPTER.decode(new byte[0]);
        assertNull(decoded.getReason());
        assertEquals(List.of(), decoded.getSub_reason());
    }

    @Test
    public void aRepeatedReasonKeepsTheLastOneAndRedactionDropsUnknownBytesAtEveryLevel() throws IOException {
        byte[] bytes = {0x0A, 0x03, 0x0A, 0x01, 'a', 0x0A, 0x03, 0x0A, 0x01, 'b'};
        assertEquals("b", AuditOption.ADAPTER.decode(bytes).getReason().getReason());

        ByteString unknown = ByteString.of((byte) 0x28, (byte) 0x01);
        AuditOption withUnknown = new AuditOption(reason("x", unknown), List.of(reason("y", unknown)), unknown);
        AuditOption redacted = AuditOption.ADAPTER.redact(withUnknown);
        assertEquals(ByteString.EMPTY, redacted.unknownFields());
        assertEquals(ByteString.EMPTY, redacted.getReason().unknownFields());
        assertEquals(ByteString.EMPTY, redacted.getSub_reason().get(0).unknownFields());
        assertEquals("x", redacted.getReason().getReason());
    }
}
