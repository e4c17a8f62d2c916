/*
 * Runnable that SubmitClickListener posts 600 ms after a tap to make the submit button clickable
 * again.
 */
package app.audience;

import android.view.View;

/**
 * 延迟恢复可点击状态，防止重复点击
 */
public final class SubmitClickReenabler implements Runnable {
    public final View view;

    public SubmitClickReenabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.setClickable(true);
    }
}
