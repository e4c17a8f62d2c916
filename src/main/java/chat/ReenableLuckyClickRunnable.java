/*
 * Makes a view clickable again when run; LuckyGiftClickListener posts it 600 ms after a click.
 */
package chat;

import android.view.View;

public final class ReenableLuckyClickRunnable implements Runnable {
    public final View $view;

    public ReenableLuckyClickRunnable(View view) {
        this.$view = view;
    }

    @Override
    public final void run() {
        this.$view.setClickable(true);
    }
}
