package app.live.layout;

import android.util.Log;
import android.view.ViewGroup;

import app.audio2.Logger;
import app.live.room.RoomVideoComponent;

/**
 * An R8-merged lambda class of the app (a deferred call picked by kind), written from its one
 * caller: RoomVideoComponent.resizeAndRenderAnchor sets both video containers' layout heights to
 * 39% of the given height, then posts kind 1 on the host video container. Changing a
 * LayoutParams field in place does not lay the view out again, so the posted step hands the
 * changed params back to both containers (setLayoutParams, which requests a layout) once the
 * current pass is over, and logs the height it sized from.
 */
public final class VideoResizeRunnable implements Runnable {
    public final int height;
    public final int kind;
    public final Object target;

    public VideoResizeRunnable(int height, int kind, Object target) {
        this.height = height;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                RoomVideoComponent component = (RoomVideoComponent) target;
                applyLayout(component.videoContainer);
                applyLayout(component.anchorContainer);
                Logger.INSTANCE.info(RoomVideoComponent.TAG, "resizeVideoContainers height=" + height);
                break;
            }
            default:
                Log.w("VideoResizeRunnable", "no action written for kind " + kind);
        }
    }

    private static void applyLayout(ViewGroup container) {
        if (container != null && container.getLayoutParams() != null) {
            container.setLayoutParams(container.getLayoutParams());
        }
    }
}
