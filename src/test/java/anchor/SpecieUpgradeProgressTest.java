package anchor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.Buffer;
import okio.ByteString;

import org.junit.Test;

/**
 * An anchor's level-upgrade progress goes over the wire and back: set fields survive (negative
 * int64 included), both writers agree with the computed size, and default fields are left off.
 */
public class SpecieUpgradeProgressTest {

    @Test
    public void progressSurvivesARoundTripAndBothWritersAgree() throws IOException {
        SpecieUpgradeProgress progress = new SpecieUpgradeProgress(0.5F, 300L, -5L, 42L, true, ByteString.EMPTY);

        byte[] reverse = SpecieUpgradeProgress.ADAPTER.encode(progress);
        Buffer forward = new Buffer();
        SpecieUpgradeProgress.ADAPTER.encode(new ProtoWriter(forward), progress);
        assertArrayEquals(reverse, forward.readByteArray());
        // 5 (rate) + 3 (300) + 11 (negative varint) + 2 (42) + 2 (flag)
        assertEquals(23, reverse.length);
        assertEquals(reverse.length, SpecieUpgradeProgress.ADAPTER.encodedSize(progress));
        assertEquals(progress, SpecieUpgradeProgress.ADAPTER.decode(reverse));
    }

    @Test
    public void defaultsAreLeftOffAndUnknownTagsKept() throws IOException {
        SpecieUpgradeProgress empty = new SpecieUpgradeProgress(0F, 0L, 0L, 0L, false, ByteString.EMPTY);
        assertEquals(0, SpecieUpgradeProgress.ADAPTER.encode(empty).length);

        // Field 2 = 7, then field 9 = 1, which this message does not know.
        byte[] bytes = {0x10, 0x07, 0x48, 0x01};
        SpecieUpgradeProgress decoded = SpecieUpgradeProgress.ADAPTER.decode(bytes);
        assertEquals(7L, decoded.getSpecie_to_upgrade());
        assertEquals(0L, decoded.getCurrent_progress());
        assertEquals(ByteString.of((byte) 0x48, (byte) 0x01), decoded.unknownFields());
        assertArrayEquals(bytes, SpecieUpgradeProgress.ADAPTER.encode(decoded));
    }
}
