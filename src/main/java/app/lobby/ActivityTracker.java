/*
 * Tracks the app's current foreground activity for other code through the shared
 * DeviceUtils.contextRef. onActivityCreated and onActivityResumed point that weak reference at the
 * incoming activity, and onActivityPaused shows the floating overlay and then clears the
 * reference. Each resume also reruns the block check when BlockDialog reports dialogs suppressed,
 * and reopens the level tip when TipDialog.isShowingLevel is set. The other callbacks are empty.
 */
package app.lobby;

import analytics.DeviceUtils;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import app.blockdialog.BlockDialog;
import app.blockdialog.TipDialog;
import app.text.StringDecoder;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import ui.overlay.FloatingOverlay;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            Reference ref = DeviceUtils.contextRef;
            Activity ctx = ref != null ? (Activity) ref.get() : null;
            // The reference is replaced only when it points elsewhere or was cleared, so a repeat
            // callback for the same activity keeps it; the weak wrapper still lets a finished
            // activity be collected.
            if (ctx != activity) {
                DeviceUtils.contextRef = new WeakReference<>(activity);
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity != null) {
            Reference ref = DeviceUtils.contextRef;
            Activity ctx = ref != null ? (Activity) ref.get() : null;
            if (ctx != activity) {
                DeviceUtils.contextRef = new WeakReference<>(activity);
            }
        }
        if (BlockDialog.BlockChecker.INSTANCE.getDialogSuppressed()) {
            BlockDialog.BlockChecker.INSTANCE.checkBlock(StringDecoder.removeMarkers(""));
        }
        if (TipDialog.isShowingLevel) {
            TipDialog.Launcher.showLevel(0);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The overlay gets the pausing activity before the reference is dropped; contextRef then
        // stays null until the next create or resume sets it.
        FloatingOverlay.getInstance().showOverlay(activity);
        DeviceUtils.contextRef = null;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
