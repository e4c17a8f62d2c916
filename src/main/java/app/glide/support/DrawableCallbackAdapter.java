/*
 * Connects a Drawable's callback requests to a DrawablePainter's Compose state and to the shared
 * main handler. An invalidation bumps the painter's invalidate counter and updates its stored size
 * when the drawable's intrinsic size has changed. Scheduling and unscheduling pass runnables
 * straight to the main handler.
 */
package app.glide.support;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.compose.SizeBridge;

public final class DrawableCallbackAdapter implements Drawable.Callback {

    public final DrawablePainter host;

    public DrawableCallbackAdapter(DrawablePainter host) {
        this.host = host;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        DrawablePainter drawablePainter = this.host;
        // Each invalidation raises the counter by one, so every invalidation writes a new value to
        // the state.
        int count = ((MutableIntState) drawablePainter.invalidateCount).getIntValue() + 1;
        ((MutableIntState) drawablePainter.invalidateCount).setIntValue(count);
        long intrinsicSize = DrawablePaintersKtKt.intrinsicSize(drawablePainter.drawable);
        State sizeState = drawablePainter.sizeState;
        // The size state is written only when the packed sizes differ, so an unchanged size causes
        // no extra state write.
        if (!SizeBridge.sameSize(intrinsicSize, SizeBridge.packed(((MutableState) sizeState).getValue()))) {
            ((MutableState) sizeState).setValue(SizeBridge.box(intrinsicSize));
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable r5, long j) {
        ((Handler) DrawablePaintersKtKt.getMainHandler()).postAtTime(r5, j);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable r3) {
        ((Handler) DrawablePaintersKtKt.getMainHandler()).removeCallbacks(r3);
    }
}
