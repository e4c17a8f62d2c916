/*
 * Runnable that makes its view clickable again, ending the lockout started by
 * SvgaHideClickListener.
 */
package app.valdazo;

import android.view.View;

public final class ClickEnableTask implements Runnable {

    public final View view;

    public ClickEnableTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
