/*
 * Posted by RoomVideoComponent.setupViews to show the root container and render the second stream
 * once that container has a height. If the container is already measured it calls
 * resizeAndRenderAnchor at once; otherwise it registers a RoomVideoLayoutListener that does the
 * same after the next layout pass.
 */
package app.live.room;

import android.view.ViewGroup;

import app.audio2.Logger;
import app.storage.AppUtils;
import app.text.AppHelper;

public final class RenderAnchorRunnable implements Runnable {
    public final ViewGroup container;
    /**
     * The uid given to setupViews; it is used as the RTC id for unmuting and rendering.
     */
    public final int streamId;
    public final RoomVideoComponent component;

    public RenderAnchorRunnable(int streamId, ViewGroup container, RoomVideoComponent component) {
        this.container = container;
        this.streamId = streamId;
        this.component = component;
    }

    @Override
    public final void run() {
        ViewGroup container = this.container;
        AppUtils.setVisible(container, true);
        int streamId = this.streamId;
        Logger.info(RoomVideoComponent.TAG, AppHelper.removeMarkers("ren(der)Anc*hor+Lin,kPk-,ui.d=") + streamId);
        int measuredHeight = container.getMeasuredHeight();
        RoomVideoComponent component = this.component;
        // A height of 0 means no measure pass yet; resizeAndRenderAnchor would then skip the
        // container sizing, so the call waits for layout.
        if (measuredHeight > 0) {
            component.resizeAndRenderAnchor(measuredHeight, streamId);
        } else {
            // Not measured yet: wait for the first layout pass.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new RoomVideoLayoutListener(streamId, container, component));
        }
    }
}
