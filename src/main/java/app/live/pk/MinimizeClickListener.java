/*
 * On a tap, an analytics event is logged through logMatchPk and the PkMatchDialog is then
 * dismissed. The view is held unclickable until MinimizeReenableTask runs 600 milliseconds later.
 */
package app.live.pk;

import android.view.View;
import android.widget.TextView;

import app.analytics3.Analytics;
import app.text.StringDecoder;

public final class MinimizeClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkMatchDialog owner;

    public MinimizeClickListener(TextView textView, PkMatchDialog pkMatchDialog) {
        this.clickedView = textView;
        this.owner = pkMatchDialog;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        Analytics.EventTracker.logMatchPk(StringDecoder.AppHelper.removeMarkers("cli(ck_)min*imi+ze"));
        // Logging comes first, so the event is sent before the dialog closes.
        owner.dismiss();
        clickedView.postDelayed(new MinimizeReenableTask(clickedView), 600);
    }
}
