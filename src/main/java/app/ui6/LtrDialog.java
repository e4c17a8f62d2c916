/*
 * Dialog that forces a left-to-right layout (direction 0, View.LAYOUT_DIRECTION_LTR) on its
 * window's decor view, so a right-to-left locale does not mirror it.
 */
package app.ui6;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public final class LtrDialog extends Dialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; when there is no window, the step is skipped.
        Window view = getWindow();
        View decorView = view != null ? view.getDecorView() : null;
        if (decorView != null) decorView.setLayoutDirection(0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // Applied again after super.show, once the window is on screen.
        super.show();
        Window view = getWindow();
        View decorView = view != null ? view.getDecorView() : null;
        if (decorView != null) decorView.setLayoutDirection(0);
    }

    public LtrDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
