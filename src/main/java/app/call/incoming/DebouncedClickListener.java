/*
 * Handles a tap on a call-preview image. It disables the view, logs the tap through the fragment,
 * and reports a tracking event built from the fragment's call arguments and view model.
 * ReEnableClickRunnable then makes the view clickable again 600 ms later. Each event field falls
 * back to a default when the arguments, their extra info or the field itself is null.
 */
package app.call.incoming;

import app.analytics3.EventTracker;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;

import app.call.CallArguments;
import app.text.AppHelper;
import app.call11.CallViewModel2;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View view;
    public final CallPreviewFragment model;

    /**
     * Keeps the image view apart from the fragment, so onClick disables and later re-enables this
     * exact view rather than the one passed to onClick.
     */
    public DebouncedClickListener(ImageView view, CallPreviewFragment callPreviewFragment) {
        this.view = view;
        this.model = callPreviewFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View view2 = this.view;
        // The view drops any tap that lands before the delayed re-enable runs.
        view2.setClickable(false);
        CallPreviewFragment callPreviewFragment = this.model;
        callPreviewFragment.logEvent(AppHelper.removeMarkers("all"), AppHelper.removeMarkers("han(gup"), Boolean.TRUE);
        CallArguments callSessionInfo = callPreviewFragment.getData();
        String userId;
        // getData is read again for each field, and a null anywhere along the chain leads to the
        // default from AppHelper.removeMarkers.
        if (callSessionInfo == null || (userId = callSessionInfo.getUserId()) == null) {
            userId = AppHelper.removeMarkers("");
        }
        CallArguments callSessionInfo2 = callPreviewFragment.getData();
        CallExtraInfo extraInfo;
        String meetMatchTag;
        if (callSessionInfo2 == null || (extraInfo = callSessionInfo2.getExtraInfo()) == null || (meetMatchTag = extraInfo.getMeetMatchTag()) == null) {
            meetMatchTag = AppHelper.removeMarkers("");
        }
        CallViewModel2 callViewModel2 = callPreviewFragment.viewModel;
        // With no view model the ternary yields a null Float, and String.valueOf turns it into the
        // text "null" instead of throwing.
        String valueOf = String.valueOf(callViewModel2 != null ? Float.valueOf(callViewModel2.getElapsedSeconds()) : null);
        CallArguments callSessionInfo3 = callPreviewFragment.getData();
        CallExtraInfo extraInfo2;
        String callTagId;
        if (callSessionInfo3 == null || (extraInfo2 = callSessionInfo3.getExtraInfo()) == null || (callTagId = extraInfo2.getCallTagId()) == null) {
            callTagId = AppHelper.removeMarkers("");
        }
        CallArguments callSessionInfo4 = callPreviewFragment.getData();
        String roomId;
        if (callSessionInfo4 == null || (roomId = callSessionInfo4.getRoomId()) == null) {
            roomId = AppHelper.removeMarkers("");
        }
        // Arguments are passed by position, in this order: elapsed seconds, meet-match tag, fixed
        // label, user ID, call tag ID, room ID. Keep this order if the tracker's parameters
        // change.
        EventTracker.logMatchConnectPackage(valueOf, meetMatchTag, AppHelper.removeMarkers("clo(se"), userId, callTagId, roomId);
        // Re-enable the button shortly after to ignore repeated taps
        view2.postDelayed(new ReEnableClickRunnable(view2), 600L);
    }
}
