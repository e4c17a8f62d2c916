/*
 * Each tap on the wrapped view asks the owner's bonusController, when one is set, to load. A
 * ResetClickable posted on the same view then restores clickability.
 */
package app.ixteren;

import android.view.View;

import app.webview4.WebController;

// Disables the view for 600 ms after a tap so repeated taps are ignored.
public final class DebounceClickListener implements View.OnClickListener {
    public final View view;
    public final IxteRenFragment owner;

    public DebounceClickListener(View view, IxteRenFragment owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        View view = this.view;
        // Clickability is switched off before load runs, so taps arriving during the 600 ms window
        // are not delivered.
        view.setClickable(false);

        IxteRenFragment holder = owner;
        WebController controller = holder.bonusController;
        if (controller != null) {
            controller.load();
        }
        // The reset is posted even when no controller is set, so the view always becomes clickable
        // again.
        view.postDelayed(new ResetClickable(view), 600L);
    }
}
