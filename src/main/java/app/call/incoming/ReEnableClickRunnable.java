/*
 * Runnable that DebouncedClickListener posts with a delay; when it runs, it makes the view
 * clickable again.
 */
package app.call.incoming;

import android.view.View;

public final class ReEnableClickRunnable implements Runnable {
    public final View view;

    public ReEnableClickRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
