package app.bootstrap2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import core.CoreContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * With no server message, the toast is built from both codes, so both must appear in its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorToastFormatterTest {

    @Test
    public void emptyMessageShowsBothCodes() {
        Application app = RuntimeEnvironment.getApplication();
        CoreContext.setApplication(app);
        new ErrorToastFormatter(app).invoke(40417L, 9023L, null);
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        assertNotNull(text);
        assertTrue(text, text.contains("40417"));
        assertTrue(text, text.contains("9023"));
    }
}
