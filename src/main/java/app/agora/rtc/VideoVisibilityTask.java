/*
 * Runnable that shows or hides the view of the controller's remote video canvas when posted to a
 * thread.
 */
package app.agora.rtc;

import android.view.View;

import io.agora.rtc2.video.VideoCanvas;

public final class VideoVisibilityTask implements Runnable {
    public final int mode;
    public final int remoteUid;
    public final VideoCallController controller;

    public VideoVisibilityTask(int i, int i2, VideoCallController videoCallController) {
        this.mode = i;
        this.remoteUid = i2;
        this.controller = videoCallController;
    }

    @Override
    public final void run() {
        int i = this.mode;
        VideoCallController videoCallController = this.controller;
        // Only mode 0 together with a remoteUid of 5 hides the view; every other pair, for example
        // mode 1 with uid 5, makes it visible.
        if (i == 0 && this.remoteUid == 5) {
            VideoCanvas videoCanvas = videoCallController.getRemoteCanvas();
            View view = videoCanvas != null ? videoCanvas.view : null;
            if (view != null) {
                // INVISIBLE hides the view but keeps its space in the layout.
                view.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        // When the canvas or its view is null nothing changes, in either branch.
        VideoCanvas videoCanvas2 = videoCallController.getRemoteCanvas();
        View view2 = videoCanvas2 != null ? videoCanvas2.view : null;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
    }
}
