/*
 * One-shot global layout listener that RenderAnchorRunnable registers when the container had no
 * measured height. On the first layout pass it sizes and renders the second stream using the
 * container's laid-out height, logs that height next to the measured one, and then unregisters
 * itself.
 */
package app.live.room;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.audio2.Logger;
import app.log.LogFormatter;

public final class RoomVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewGroup container;
    public final RoomVideoComponent component;
    public final int streamId;

    public RoomVideoLayoutListener(int streamId, ViewGroup container, RoomVideoComponent component) {
        this.container = container;
        this.component = component;
        this.streamId = streamId;
    }

    @Override
    public final void onGlobalLayout() {
        View view = container;
        // The laid-out height drives the resize; the measured height is read only so the log can
        // show both.
        int realHeight = view.getHeight();
        int measuredHeight = view.getMeasuredHeight();
        component.resizeAndRenderAnchor(realHeight, streamId);
        Logger.info(RoomVideoComponent.TAG, LogFormatter.build("pkH(eig)ht1*=", new StringBuilder(), realHeight, ",pk(Hei)ght*2=", measuredHeight));
        // Removing itself after the work means each registration renders once; without it, every
        // later layout pass would resize and render again.
        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
