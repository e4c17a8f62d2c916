/*
 * Finishes the SplashActivity when clicked, disabling the stored view and posting
 * FinishClickReenabler to restore it after 600 ms.
 */
package app.ui11;

import app.game.ui.SplashActivity;

import android.view.View;

public final class FinishOnClick implements View.OnClickListener {
    public final View view;
    public final SplashActivity screen;

    public FinishOnClick(View view2, SplashActivity splashActivity) {
        this.view = view2;
        this.screen = splashActivity;
    }

    @Override
    public final void onClick(View view2) {
        // The view stays unclickable for that window, so repeat taps during it are ignored.
        this.view.setClickable(false);
        this.screen.finish();
        this.view.postDelayed(new FinishClickReenabler(this.view), 600);
    }
}
