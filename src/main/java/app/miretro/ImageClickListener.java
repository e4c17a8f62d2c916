/*
 * Handles a tap on an ImageView of PayPageActivity by making it unclickable, calling
 * handleBackExit, then posting ImageClickResetRunnable to re-enable it after 600 ms.
 */
package app.miretro;

import app.login2.PayPageActivity;

import android.view.View;
import android.widget.ImageView;

public final class ImageClickListener implements View.OnClickListener {
    public final View view;
    public final PayPageActivity cardPresenter;

    public ImageClickListener(ImageView view, PayPageActivity payActivity) {
        this.view = view;
        this.cardPresenter = payActivity;
    }

    @Override
    public final void onClick(View v) {
        // Disabled before handleBackExit, so repeat taps within the 600 ms window are ignored.
        view.setClickable(false);
        String str = PayPageActivity.entranceMode;
        cardPresenter.handleBackExit();
        view.postDelayed(new ImageClickResetRunnable(view), 600L);
    }
}
