/*
 * Runnable that makes the captured view clickable again; CrushBonusClickListener posts it with a
 * delay after disabling the view.
 */
package app.chat2;

import android.view.View;

public final class ReEnableClickRunnable implements Runnable {
    public final View value$this_apply;

    public ReEnableClickRunnable(View view) {
        this.value$this_apply = view;
    }

    @Override
    public final void run() {
        this.value$this_apply.setClickable(true);
    }
}
