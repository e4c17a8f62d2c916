/*
 * Click handler for a dialog's close image. It blocks further clicks on the image and logs an
 * analytics event, then dismisses the dialog. After 600 ms, CloseReEnableTask makes the image
 * clickable again.
 */
package app.upload3;

import android.view.View;
import android.widget.ImageView;

import app.analytics3.Analytics;
import app.text.AppHelper;
import app.ui6.LtrDialog;

public final class CloseListener implements View.OnClickListener {
    public final View button;
    public final LtrDialog dialog;

    public CloseListener(ImageView imageView, LtrDialog dialog) {
        this.button = imageView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Blocking clicks first keeps a fast double tap from dismissing and logging twice before
        // the view is restored.
        this.button.setClickable(false);
        Analytics.EventTracker.logAdvocateLivePopup(AppHelper.removeMarkers("clo(se"));
        this.dialog.dismiss();
        this.button.postDelayed(new CloseReEnableTask(this.button), 600);
    }
}
