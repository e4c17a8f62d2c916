package app.ui11;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

/**
 * Close control whose only capture is the view it sits on; kind picks the action, and only kind 2
 * is built: the About screen's debug dialog (ActionClickListener kind 0) sets it on its close text,
 * R.id.gb5.
 *
 * The dialog itself is not captured, so the click closes the window the view sits in as the back
 * key does: a back press is sent to the view's root, which for a dialog's content is the dialog's
 * window, and a cancelable dialog cancels (its dismiss listener then runs as for any close).
 */
public final class WindowBackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public WindowBackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            View root = ((View) this.target).getRootView();
            long now = SystemClock.uptimeMillis();
            // A back press is a down and an up event of the same key; the window acts on the up.
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        }
    }
}
