package app.privateroom3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.squareup.wire.ProtoWriter;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

/**
 * An analytics event report (platforms, name, params) is written and read back by its adapter;
 * both writers give the same bytes, and platforms this build does not know survive as unknown
 * fields.
 */
public class EventReportAdapterTest {

    private static EventReport report(String name, Map<String, String> params, ReportPlatform... platforms) {
        return new EventReport(Arrays.asList(platforms), name, params, ByteString.EMPTY);
    }

    @Test
    public void reportSurvivesARoundTripAndBothWritersAgree() throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("room", "42");
        params.put("from", "home");
        EventReport report = report("call_start", params,
                ReportPlatform.REPORT_PLATFORM_FIREBASE, ReportPlatform.REPORT_PLATFORM_KOCHAVA);

        byte[] reverse = EventReport.ADAPTER.encode(report);
        Buffer forward = new Buffer();
        EventReport.ADAPTER.encode(new ProtoWriter(forward), report);
        assertArrayEquals(reverse, forward.readByteArray());
        assertEquals(reverse.length, EventReport.ADAPTER.encodedSize(report));
        assertEquals(report, EventReport.ADAPTER.decode(reverse));
    }

    @Test
    public void emptyReportWritesNothing() {
        assertEquals(0, EventReport.ADAPTER.encode(report("", Collections.emptyMap())).length);
    }

    @Test
    public void unknownPlatformIsKeptAsUnknownField() throws IOException {
        // Field 1 varint 9 (no such platform), then field 1 varint 2 (Facebook).
        byte[] bytes = {0x08, 0x09, 0x08, 0x02};
        EventReport decoded = EventReport.ADAPTER.decode(bytes);
        assertEquals(Arrays.asList(ReportPlatform.REPORT_PLATFORM_FACEBOOK), decoded.getPlatforms());
        assertEquals(ByteString.of((byte) 0x08, (byte) 0x09), decoded.unknownFields());
        assertEquals(ByteString.EMPTY, EventReport.ADAPTER.redact(decoded).unknownFields());
        assertEquals(decoded.getPlatforms(), EventReport.ADAPTER.redact(decoded).getPlatforms());
    }

    @Test
    public void laterRecordsOverrideNameAndParamKeys() throws IOException {
        Buffer joined = new Buffer()
                .write(EventReport.ADAPTER.encode(report("a", Map.of("k", "1", "x", "y"))))
                .write(EventReport.ADAPTER.encode(report("b", Map.of("k", "2"))));
        EventReport decoded = EventReport.ADAPTER.decode(joined.readByteArray());
        assertEquals("b", decoded.getEvent_name());
        assertEquals(Map.of("k", "2", "x", "y"), decoded.getParams());
    }
}
