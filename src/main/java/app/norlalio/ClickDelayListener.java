/*
 * Click handler that reports index 1 to the video view's child click callback. It then makes the
 * given view unclickable for 600 ms, so quick repeat taps are ignored.
 */
package app.norlalio;

import android.view.View;
import android.widget.ImageView;

import com.alnera.video.vibe.internal.widget.customlayout.FloatVideoView;

public final class ClickDelayListener implements View.OnClickListener {
    public final View view;
    public final FloatVideoView videoView;

    public ClickDelayListener(ImageView imageView, FloatVideoView floatVideoView) {
        view = imageView;
        videoView = floatVideoView;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        // The callback is read on each click; if it is null, the report is skipped but the lockout
        // still applies.
        IndexCallback callback = videoView.childClickListener;
        if (callback != null) {
            callback.onItemSelected(1);
        }
        view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                view.setClickable(true);
            }
        }, 600);
    }
}
