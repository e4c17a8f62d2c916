/*
 * Handles taps on a video cover's call button. It disables the button and records a call-click
 * event with the cover's video uid and item id. It then starts a call to that uid from the
 * VideoFlowing scene and schedules a ReEnableClickRunnable to make the button clickable again
 * after 600 ms.
 */
package app.videoreport;

import app.call.CallLauncherKt;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

public final class PayButtonClickListener implements View.OnClickListener {
    public final View button;
    public final VideoCoverFragment fragment;

    public PayButtonClickListener(ConstraintLayout button, VideoCoverFragment fragment) {
        this.button = button;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        View button = this.button;
        // blocks repeated taps until the delayed runnable re-enables the button
        button.setClickable(false);
        int playCount = VideoAnalytics.playCount;
        VideoCoverFragment fragment = this.fragment;
        VideoAnalytics.reportCallClick(fragment.videoUid, fragment.getItemId2());
        CallLauncherKt.startCallSimple(fragment.requireActivity(), fragment.videoUid, EventScene.VideoFlowing, app.config8.PageSource.Normal, null, app.text.AppHelper.removeMarkers(""));
        button.postDelayed(new ReEnableClickRunnable(button), 600L);
    }
}
