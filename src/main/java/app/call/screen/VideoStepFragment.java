/*
 * Call panel step that emits two true-valued events in order once its view is created. On leaving
 * the connection it hides the action button, keeping its space, and shows the connect-loading
 * view.
 */
package app.call.screen;

import android.view.View;

import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class VideoStepFragment extends CallPanel {
    @Override
    public final int getLayoutId() {
        return R.layout.d07;
    }

    @Override
    public final void onViewCreated() {
        super.onViewCreated();
        // This is the same event pair the connected and connecting steps emit when leaving, but
        // here it fires at view creation, after the parent setup.
        emitEvent(
                AppHelper.removeMarkers("bef(ore)_co*nne+ct"),
                AppHelper.removeMarkers("hid(eBe)for*eCo+nne,ct"),
                Boolean.TRUE
        );
        emitEvent(
                AppHelper.removeMarkers("vid(eo_)aud*io"),
                AppHelper.removeMarkers("ans(wer"),
                Boolean.TRUE
        );
    }

    @Override
    public final void onConnectLeave() {
        super.onConnectLeave();

        View buttonView = getActionBtn();
        if (buttonView != null) {
            buttonView.setVisibility(View.INVISIBLE);
        }

        View loadingView = getConnectLoadingLayout();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
