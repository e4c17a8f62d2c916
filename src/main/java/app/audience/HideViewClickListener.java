/*
 * On a tap, hides the fragment's root layout by setting it to GONE, so it also takes no layout
 * space. The tapped view is disabled and then re-enabled 600 ms later by HideViewClickReenabler.
 */
package app.audience;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HideViewClickListener implements View.OnClickListener {

    public final View view;
    public final WantGiftFragment owner;

    public HideViewClickListener(ConstraintLayout constraintLayout, WantGiftFragment wantGiftFragment) {
        this.view = constraintLayout;
        this.owner = wantGiftFragment;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);

        View rootLayout = owner.rootLayout;
        // A null rootLayout leaves the tap with no effect beyond the debounce.
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }

        view.postDelayed(new HideViewClickReenabler(view), 600L);
    }
}
