/*
 * Handles a click on the stored view by disabling it, asking the panel to show its reward dialog
 * without the flag, and re-enabling the view 600 ms later through ClickableResetRunnable, so
 * repeated taps inside that window are ignored.
 */
package app.live.room;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class ClickDebounceListener implements View.OnClickListener {
    public final View view;
    public final RoomGemBoxController panel;

    public ClickDebounceListener(LottieAnimationView lottieAnimationView, RoomGemBoxController roomGemBoxController) {
        this.view = lottieAnimationView;
        this.panel = roomGemBoxController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Works on the view given to the constructor, not on the clicked view passed in.
        View view2 = this.view;
        view2.setClickable(false);
        this.panel.showRewardDialog(false);
        view2.postDelayed(new ClickableResetRunnable(view2), 600L);
    }
}
