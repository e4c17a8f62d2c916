/*
 * Runnable posted after a delay to make a view clickable again, ending the block that the disable
 * helpers started.
 */
package app.audio2;

import android.view.View;

public final class ClickReenabler implements Runnable {
    public final View view;

    public ClickReenabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setClickable(true);
    }
}
