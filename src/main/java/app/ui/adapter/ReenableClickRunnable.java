/*
 * Makes a view clickable again when run; AvatarClickListener2 posts it after disabling the view on
 * a tap.
 */
package app.ui.adapter;

import android.view.View;

public final class ReenableClickRunnable implements Runnable {
    public final View view;

    public ReenableClickRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
