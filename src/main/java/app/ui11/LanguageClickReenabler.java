/*
 * Runnable that restores clickability; LanguageOpenClick posts it 600 ms after opening the
 * language screen.
 */
package app.ui11;

import android.view.View;

public final class LanguageClickReenabler implements Runnable {
    public final View $view;

    public LanguageClickReenabler(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
