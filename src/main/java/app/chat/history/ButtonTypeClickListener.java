/*
 * A click listener that keeps an integer variant chosen at construction and switches on it,
 * returning without any effect for 0 and for every other value.
 */
package app.chat.history;

import android.view.View;

public final class ButtonTypeClickListener implements View.OnClickListener {
    public final int type;

    public ButtonTypeClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        // Neither variant performs an action on click
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }
}
