package media.webp.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.github.penfeizhou.animation.io.ByteBufferReader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P12: WebP chunk headers are written and read back little-endian, four-character codes byte by byte. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebpByteReaderTest {

    private static byte[] written(WebpByteWriter writer) {
        return Arrays.copyOf(writer.toByteArray(), writer.position());
    }

    private static WebpByteReader reader(byte[] bytes) {
        return new WebpByteReader(new ByteBufferReader(ByteBuffer.wrap(bytes)));
    }

    @Test
    public void chunkHeaderSurvivesAWriteAndReadBack() throws IOException {
        WebpByteWriter writer = new WebpByteWriter();
        writer.writeFourCc("VP8X");
        writer.writeUInt32(0x80000001);
        writer.writeUInt24(0x7F030201);
        byte[] bytes = written(writer);
        assertArrayEquals(new byte[] {'V', 'P', '8', 'X', 1, 0, 0, (byte) 0x80, 1, 2, 3}, bytes);

        WebpByteReader reader = reader(bytes);
        assertTrue(reader.matchFourCc("VP8X"));
        assertEquals(0x80000001, reader.readUInt32());
        assertEquals(0x030201, reader.readUInt24());
    }

    @Test
    public void wrongCodeFailsButInvalidCodeNeitherMatchesNorConsumes() throws IOException {
        WebpByteReader reader = reader(new byte[] {'R', 'I', 'F', 'F', 'W', 'E', 'B', 'P'});
        assertFalse(reader.matchFourCc("RIFX"));
        assertEquals(4, reader.position());

        assertFalse(reader.matchFourCc("WEB"));
        assertFalse(reader.matchFourCc(null));
        assertEquals(4, reader.position());
        assertTrue(reader.matchFourCc("WEBP"));
    }

    @Test
    public void invalidCodeIsWrittenAsFourSkippedBytes() {
        WebpByteWriter writer = new WebpByteWriter();
        writer.writeFourCc("ALPHA");
        assertEquals(4, writer.position());
        writer.writeFourCc("ALPH");
        assertArrayEquals(new byte[] {0, 0, 0, 0, 'A', 'L', 'P', 'H'}, written(writer));
    }
}
