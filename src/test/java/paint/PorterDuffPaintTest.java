package paint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A layer's blend paint is anti-aliased, carries its blend mode, and keeps alpha within 0..255 (API 30+ path; the build runs SDK 35 only). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PorterDuffPaintTest {

    @Test
    public void blendPaintIsAntiAliasedWithItsMode() {
        PorterDuffPaint paint = new PorterDuffPaint(PorterDuff.Mode.DST_IN);
        assertTrue((paint.getFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        assertTrue(paint.getXfermode() instanceof PorterDuffXfermode);
    }

    @Test
    public void alphaIsClampedToAByte() {
        PorterDuffPaint paint = new PorterDuffPaint();
        paint.setAlpha(300);
        assertEquals(255, paint.getAlpha());
        paint.setAlpha(-5);
        assertEquals(0, paint.getAlpha());
        paint.setAlpha(128);
        assertEquals(128, paint.getAlpha());
    }
}
