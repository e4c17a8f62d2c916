/*
 * Opens the sign-in dialog on click and keeps the host view unclickable for 600 milliseconds to
 * block repeat taps.
 */
package app.ui12;

import app.dialog3.SignInDialog;
import app.client.core.feature.ui.host.FragmentHostActivity;
import app.text.AppHelper;

import android.view.View;
import android.widget.TextView;

public final class DebounceClickListener implements View.OnClickListener {
    public final View host;

    public final FragmentHostActivity activity;

    public DebounceClickListener(TextView host, FragmentHostActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // The view that is disabled is the host given at construction, which is not necessarily
        // the clicked view.
        View view = this.host;
        view.setClickable(false);
        SignInDialog.Launcher.show(this.activity, AppHelper.removeMarkers("sig(n_i)n_t*ask"));
        // postDelayed counts in milliseconds, so the view becomes clickable again after 600 ms;
        // until then it ignores taps.
        view.postDelayed(new ReenableClickTask(view), 600L);
    }
}
