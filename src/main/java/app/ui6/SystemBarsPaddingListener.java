/*
 * Pads a view from window insets. Top padding comes from the type-7 insets when applyTop is set,
 * and bottom padding from the keyboard or system-bar inset. Left and right padding are always set
 * to 0, replacing any horizontal padding the view had.
 */
package app.ui6;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class SystemBarsPaddingListener implements OnApplyWindowInsetsListener {
    public final boolean applyLeft;
    public final boolean applyBottomIme;
    public final boolean applyTop;

    public SystemBarsPaddingListener(boolean applyLeft, boolean applyBottomIme, boolean applyTop) {
        this.applyLeft = applyLeft;
        this.applyBottomIme = applyBottomIme;
        this.applyTop = applyTop;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insetsCompat) {
        Insets up = insetsCompat.getInsets(7);
        Insets up2 = insetsCompat.getInsets(8);

        // applyLeft decides whether the system-bar bottom inset is used at all. Example: system
        // bars bottom 48, keyboard bottom 700, both flags set gives padding 700. With the keyboard
        // hidden (0) it gives 48, and with applyLeft false and the keyboard hidden it gives 0.
        int getTop = applyLeft ? up.bottom : 0;
        int getDr = applyBottomIme ? up2.bottom : 0;
        // The keyboard inset wins over the system bar inset when present.
        int getDr2 = getDr != 0 ? getDr : getTop;

        v.setPadding(0, applyTop ? up.top : 0, 0, getDr2);
        // Passes the insets on to the view's default handling and returns that result.
        return ViewCompat.onApplyWindowInsets(v, insetsCompat);
    }
}
