package app.ui6;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A screen padded by WindowInsetsHelper.applyWindowPadding sits below the status bar and above the
 * keyboard, or above the navigation bar when no keyboard shows; left and right padding go to 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemBarsPaddingListenerTest {

    private static View padded(boolean top, boolean bars, boolean ime, int imeBottom) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setPadding(10, 10, 10, 10);
        WindowInsetsHelper.applyWindowPadding(view, top, bars, ime);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(5, 24, 5, 48))
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, imeBottom))
                .build();
        ViewCompat.dispatchApplyWindowInsets(view, insets);
        return view;
    }

    private static void assertPadding(View view, int left, int top, int right, int bottom) {
        assertEquals(left, view.getPaddingLeft());
        assertEquals(top, view.getPaddingTop());
        assertEquals(right, view.getPaddingRight());
        assertEquals(bottom, view.getPaddingBottom());
    }

    @Test
    public void keyboardInsetWinsOverTheNavigationBar() {
        assertPadding(padded(true, true, true, 900), 0, 24, 0, 900);
    }

    @Test
    public void withoutKeyboardTheNavigationBarIsUsed() {
        assertPadding(padded(false, true, true, 0), 0, 0, 0, 48);
    }

    @Test
    public void keyboardOnlyGivesNoBottomWhileItIsHidden() {
        assertPadding(padded(true, false, true, 0), 0, 24, 0, 0);
    }

    @Test
    public void noFlagsLeaveThePaddingAlone() {
        assertPadding(padded(false, false, false, 900), 10, 10, 10, 10);
    }
}
