/*
 * Opens the PK record web page when the record image in PkRoomDialogFragment is tapped. The
 * WebDialogHost comes from ResourceHelper.requireService, and the URL comes from
 * getHOST_LIVE_PK_RECORD_URL. RecordReenableTask unlocks the view after 600 milliseconds.
 */
package app.live.pk;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.web.CommonWebUrlKt;

import app.analytics3.Analytics;
import app.live3.WebDialogHost;
import app.locator.ResourceHelper;
import app.text.StringDecoder;

public final class RecordClickListener implements View.OnClickListener {
    public final View clickedView;
    public final PkRoomDialogFragment owner;

    public RecordClickListener(ImageView imageView, PkRoomDialogFragment pkRoomDialogFragment) {
        this.clickedView = imageView;
        this.owner = pkRoomDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        clickedView.setClickable(false);
        FragmentActivity activity = owner.getActivity();
        // A fragment not attached to an activity returns null here, and the page is skipped, but
        // the analytics event below is still logged and the view is still re-enabled.
        if (activity != null) {
            ((WebDialogHost) ResourceHelper.requireService(WebDialogHost.class)).showWebDialog(activity, CommonWebUrlKt.getHOST_LIVE_PK_RECORD_URL());
        }
        Analytics.EventTracker.logAnchorPk(StringDecoder.AppHelper.removeMarkers("cli(ck_)rec*ord"));
        clickedView.postDelayed(new RecordReenableTask(clickedView), 600);
    }
}
