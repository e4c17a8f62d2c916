/*
 * Call panel step sharing its layout resource with the plain and video steps; on leaving the
 * connection it shows the connect-loading view and emits a true-valued event.
 */
package app.call.screen;

import android.view.View;

import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class ConnectingStepFragment extends CallPanel {
    @Override
    public final int getLayoutId() {
        return R.layout.d07;
    }

    @Override
    public final void onConnectLeave() {
        super.onConnectLeave();
        View loadingView = getConnectLoadingLayout();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        emitEvent(
                AppHelper.removeMarkers("bef(ore)_co*nne+ct"),
                AppHelper.removeMarkers("hid(eBe)for*eCo+nne,ct"),
                Boolean.TRUE
        );
    }
}
