/*
 * A Runnable posted by DebouncedImageClickD that makes its view clickable again once the delay
 * ends.
 */
package app.ui11;

import android.view.View;

public final class ReenableClickD implements Runnable {
    public final View view;

    public ReenableClickD(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
