/*
 * Call panel step with its own layout that, after the parent's leave handling, shows the
 * connect-loading view if present and emits one event with the value true.
 */
package app.call.screen;

import android.view.View;

import com.alnera.video.vibe.R;

import app.text.AppHelper;

public final class ConnectedStepFragment extends CallPanel {

    @Override
    public final int getLayoutId() {
        return R.layout.d0w;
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
