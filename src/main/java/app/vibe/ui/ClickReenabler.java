/*
 * Runnable that makes the given view clickable again when it runs; it is posted as the delayed
 * step after a click has disabled that view.
 */
package app.vibe.ui;

import android.view.View;

/**
 * 点击重新启用 Runnable
 */
public final class ClickReenabler implements Runnable {
    public final View button;
    
    public ClickReenabler(View view) {
        button = view;
    }
    
    @Override
    public final void run() {
        // 重新启用按钮点击
        button.setClickable(true);
    }
}
