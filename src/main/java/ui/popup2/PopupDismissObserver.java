/*
 * Lifecycle callbacks that dismiss the wrapped popup's window when the owner is destroyed; every
 * other callback does nothing. CommonUtils.showTooltip passes one to AppUtils.attachNewJob
 * together with the host activity's lifecycle.
 */
package ui.popup2;

import app.ui6.LifecycleCallbacks;

import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import popup.BasePopup;
import popup.DefaultPopup;

public final class PopupDismissObserver implements LifecycleCallbacks {
    public final DefaultPopup helper;

    public PopupDismissObserver(DefaultPopup defaultPopup) {
        this.helper = defaultPopup;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The window is dismissed only if it exists and is showing, so a popup that was never
        // shown or is already closed is left alone.
        BasePopup popup = this.helper;
        PopupWindow window = popup.popupWindow;
        if (window != null && window.isShowing()) {
            PopupWindow showingWindow = popup.popupWindow;
            if (showingWindow != null) {
                showingWindow.dismiss();
            }
        }
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
}
