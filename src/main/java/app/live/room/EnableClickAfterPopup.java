/*
 * Makes clickable again the view that PopupClick locked, 600 ms after that click.
 */
package app.live.room;

import android.view.View;

public final class EnableClickAfterPopup implements Runnable {
    public final View view;

    public EnableClickAfterPopup(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.setClickable(true);
    }
}
