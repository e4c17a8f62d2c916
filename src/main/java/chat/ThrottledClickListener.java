/*
 * Hides the gift panel's floating banner on click and blocks further clicks on the view for 1000
 * ms through ReenableClickRunnable.
 */
package chat;

import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {
    public final View $view;
    public final GiftPanelView fragment;

    public ThrottledClickListener(View view, GiftPanelView giftPanelView) {
        this.$view = view;
        this.fragment = giftPanelView;
    }

    @Override
    public final void onClick(View view) {
        // Disabled before hiding so that a second tap cannot repeat the hide.
        this.$view.setClickable(false);
        this.fragment.hideFloatingBanner(true);
        // Re-enables the view after a short delay to avoid repeated clicks.
        this.$view.postDelayed(new ReenableClickRunnable(this.$view), 1000L);
    }
}
