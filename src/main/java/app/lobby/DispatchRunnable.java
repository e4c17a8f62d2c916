/*
 * Runnable that performs one of two deferred actions chosen by kind. Kind 0 selects pager item
 * value on a MainTabsComponent. Any other kind sets a PagerGridIndicator's dot count to value and
 * requests a new layout.
 */
package app.lobby;

import com.alnera.video.vibe.lib_commons.widget.PagerGridIndicator;

public final class DispatchRunnable implements Runnable {
    public final int value;
    public final int kind;
    /**
     * Must match kind, a MainTabsComponent for 0 and a PagerGridIndicator otherwise, or run throws
     * ClassCastException.
     */
    public final Object target;

    public DispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainTabsComponent mainTabsComponent = (MainTabsComponent) target;
                mainTabsComponent.selectPagerItem(value);
                break;
            default:
                PagerGridIndicator pagerGridIndicator = (PagerGridIndicator) target;
                pagerGridIndicator.dotCount = value;
                // Requests a new measure and layout after dotCount changes.
                pagerGridIndicator.requestLayout();
                break;
        }
    }
}
