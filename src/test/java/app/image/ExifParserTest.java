package app.image;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An EXIF orientation entry of a valid format is read from the image. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExifParserTest {

    @Test
    public void readsOrientationOfShortFormatEntry() throws IOException {
        byte[] image = {
                (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 28,
                // TIFF header: big-endian, first directory at offset 8
                'M', 'M', 0, 0x2A, 0, 0, 0, 8,
                // one entry: orientation tag, format 3 (short), one component, value 6
                0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0,
                0, 0, 0, 0
        };

        assertEquals(6, new ExifParser(new ByteArrayInputStream(image)).getOrientation());
    }
}
