package app.live.room;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted by RoomVideoComponent.setupViews on the room header (R.id.oeb): after the header's layout
 * pass, the linked-anchor container (R.id.oe5) is placed right under it, at the header's y plus
 * its height, as LivePreviewController does for the same stub.
 */
public final class RoomHeaderLayoutTask implements Runnable {
    public final RoomVideoComponent component;

    public RoomHeaderLayoutTask(RoomVideoComponent component) {
        this.component = component;
    }

    @Override
    public final void run() {
        View header = component.anchorView;
        ViewGroup container = component.rootContainer;
        // Nothing to place when the header was dropped (hideVideoViews) or the stub is missing.
        if (header == null || container == null
                || !(container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.topMargin = (int) header.getY() + header.getHeight();
        container.setLayoutParams(lp);
    }
}
