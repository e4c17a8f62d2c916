/*
 * Click handler that disables the stored view, opens the PK rank dialog with false, and re-enables
 * the view after 600 ms, so repeat taps in that window are ignored.
 */
package app.pk.anchor;

import android.view.View;

public final class ClickDebounceOffListener implements View.OnClickListener {
    public final View view;
    public final PkGiftRankPanel owner;

    public ClickDebounceOffListener(View view, PkGiftRankPanel owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        View target = this.view;
        target.setClickable(false);
        PkGiftRankPanel.Companion.showPkRankDialog(this.owner, false);
        target.postDelayed(new ClickDebounceOffRunnable(target), 600);
    }
}
