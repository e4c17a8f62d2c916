/*
 * Turns a tap into one rewind call on the swipe-card adapter, and ignores further taps on that
 * view for the 600 ms that follow.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

public final class ClickDebounceListener implements View.OnClickListener {
    public final View view;
    public final SwipeCardAdapter adapter;

    public ClickDebounceListener(ImageView view, SwipeCardAdapter adapter) {
        this.view=view;
        this.adapter=adapter;

    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View clickedView) {
        // Clicks are turned off before the rewind. The posted runnable turns them back on, so a
        // burst of taps within 600 ms rewinds only once.
        this.view.setClickable(false);
        this.adapter.rewind();
        this.view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 600);
    }
}
