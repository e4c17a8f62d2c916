package app.datepicker;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.alnera.video.vibe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The date picker sheet opens: onCreate finds its sheet view (R.id.nls) and takes its
 * BottomSheetBehavior, which onStart expands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerDialogTest {

    @Test
    public void dialogOpensWithItsSheetBehavior() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        DateTimePickerDialog dialog = new DateTimePickerDialog(context);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.behavior);
        assertNotNull(dialog.picker);
    }
}
