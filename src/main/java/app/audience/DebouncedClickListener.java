/*
 * Handles a click by making the stored view unclickable, asking the owning RankTabFragment to
 * collapse with animation, and posting a Reenabler that makes the view clickable again after 600
 * ms.
 */
package app.audience;

import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View view;
    public final RankTabFragment owner;

    public DebouncedClickListener(final View $this_setOnClickListener, RankTabFragment rankTabFragment) {
        this.view = $this_setOnClickListener;
        this.owner = rankTabFragment;
    }

    @Override
    public final void onClick(View v) {
        final View $this_setOnClickListener = this.view;
        // Clickability is turned off before the collapse starts, so taps that arrive during the
        // animation are ignored.
        $this_setOnClickListener.setClickable(false);
        this.owner.collapseWithAnimation();

        // Re-enable the view after a short delay to swallow repeated taps.
        $this_setOnClickListener.postDelayed(new Reenabler($this_setOnClickListener), 600L);
    }
}
