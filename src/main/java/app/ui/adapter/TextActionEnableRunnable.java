package app.ui.adapter;

import android.view.View;

/**
 * Makes its held view clickable again; it is posted with a delay to end a click lockout.
 */
public final class TextActionEnableRunnable implements Runnable {
    public final View view;

    public TextActionEnableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
