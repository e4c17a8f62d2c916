/*
 * Click listener that keeps an action code, but onClick returns at once for every code, so the
 * listener has no effect whatever code it holds.
 */
package app.live.tabs;

import android.view.View;

public final class ClickAction
implements View.OnClickListener {
    public final int action;

    public ClickAction(int n) {
        this.action = n;
    }

    @Override
    public final void onClick(View view) {
        // Neither action does anything on click.
        switch (this.action) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
