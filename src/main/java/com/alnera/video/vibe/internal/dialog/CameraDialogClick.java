/*
 * Click listener whose kind selects one of two unrelated actions. Kind 0 dismisses a PopupWindow
 * and then, if a WindowDialogs.Listener was given, calls its onCancel. Any other kind dismisses a
 * camera activity's dialog, opens the app settings screen and sets the activity's asq field to
 * true.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.luck.picture.lib.PictureCustomCameraActivity;

public final class CameraDialogClick implements View.OnClickListener {
    /**
     * Decides how target and payload are cast in onClick. 0 expects a PopupWindow and a listener,
     * and any other value expects a PictureCustomCameraActivity and a Dialog. A mismatched pair
     * throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CameraDialogClick(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        payload = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        Object obj = payload;
        Object obj2 = target;
        switch (i) {
            case 0:
                PopupWindow popupWindow = (PopupWindow) obj2;
                WindowDialogs.Listener listener = (WindowDialogs.Listener) obj;
                popupWindow.dismiss();
                // The listener may be null; the popup is dismissed either way.
                if (listener != null) {
                    listener.onCancel();
                    return;
                }
                return;
            default:
                PictureCustomCameraActivity pictureCustomCameraActivity = (PictureCustomCameraActivity) obj2;
                Dialog dialog = (Dialog) obj;
                int i2 = PictureCustomCameraActivity.ass;
                // The dismiss is skipped while the activity is finishing, but app settings are
                // still opened and the flag is still set.
                if (!pictureCustomCameraActivity.isFinishing()) {
                    dialog.dismiss();
                }
                app.text.AppHelper.openAppSettings(pictureCustomCameraActivity);
                pictureCustomCameraActivity.asq = true;
                return;
        }
    }
}
