/*
 * On each state change, logs a line naming the new state together with the background manager's
 * current overlay flag and visible flag. Both flags are read when the callback actually runs on
 * the main thread, after it is posted, so they can differ from their values at the moment of the
 * switch.
 */
package app.lifecycle7;

import app.upload.Logger;
import background.BackgroundManager;

public final class OverlayWindowLogObserver implements MainThreadObserver {
    public OverlayWindowLogObserver() {
    }

    @Override
    public void onActive() {
        StringBuilder sb = new StringBuilder();
        sb.append("OverlayWindowLifecycleOwner: ON, hasOverlay = ");
        sb.append(BackgroundManager.lifecycle.hasOverlay());
        sb.append(", hasVisible = ");
        sb.append(BackgroundManager.hasVisible());
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), sb.toString());
    }

    @Override
    public void onInactive() {
        StringBuilder sb = new StringBuilder();
        sb.append("OverlayWindowLifecycleOwner: OFF, hasOverlay = ");
        sb.append(BackgroundManager.lifecycle.hasOverlay());
        sb.append(", hasVisible = ");
        sb.append(BackgroundManager.hasVisible());
        Logger.INSTANCE.d(GartaTiaLogger.getLogTag(), sb.toString());
    }

    @Override
    public boolean dispatchOnMain() {
        return true;
    }
}
