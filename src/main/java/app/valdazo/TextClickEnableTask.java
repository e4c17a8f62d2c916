/*
 * Runnable that makes its view clickable again, ending the 600 ms lockout set by
 * TextClickListener.
 */
package app.valdazo;

import android.view.View;

public final class TextClickEnableTask implements Runnable {

    public final View view;

    public TextClickEnableTask(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
