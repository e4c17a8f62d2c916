/*
 * Click listener whose kind selects one of three unrelated actions. 0 dismisses a PopupWindow and
 * notifies a WindowDialogs.Listener via onDismissed. 1 passes a RankItemInfo to the header view's
 * onHeaderItemClickListener. Any other value cancels a picture-selection camera screen. The casts
 * depend on kind, so target and payload must match it.
 */
package com.alnera.video.vibe.internal.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.alnera.video.vibe.lib_commons.model.RankItemInfo;
import com.alnera.video.vibe.live.view.HourRankHeaderView;
import com.luck.picture.lib.PictureCustomCameraActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import kotlin.jvm.functions.Function1;

public final class HourRankCameraClick implements View.OnClickListener {
    /**
     * 0 expects a popup and a listener, 1 a header view and a rank item, and any other value a
     * camera activity and a Dialog.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public HourRankCameraClick(int i, Object obj, Object obj2) {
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
                    listener.onDismissed();
                    return;
                }
                return;
            case 1:
                HourRankHeaderView hourRankHeaderView = (HourRankHeaderView) obj2;
                RankItemInfo rankItemInfo = (RankItemInfo) obj;
                Function1 function1 = hourRankHeaderView.onHeaderItemClickListener;
                // The listener is read when the click happens, so one assigned after this object
                // was created is still used. A null listener makes the click do nothing.
                if (function1 == null) {
                    return;
                }
                function1.invoke(rankItemInfo);
                return;
            default:
                PictureCustomCameraActivity pictureCustomCameraActivity = (PictureCustomCameraActivity) obj2;
                Dialog dialog = (Dialog) obj;
                int i2 = PictureCustomCameraActivity.ass;
                // Cancel sequence: onBeforeCancel, bg2, dismiss unless the activity is finishing,
                // onCancel, then bg2 again. Each callback is skipped when
                // PictureSelectionConfig.listener is null, and the field is read separately each
                // time.
                com.luck.picture.lib.listener.OnResultCallbackListener pictureResultCallback = PictureSelectionConfig.listener;
                if (pictureResultCallback != null) {
                    pictureResultCallback.onBeforeCancel();
                }
                pictureCustomCameraActivity.bg2();
                if (!pictureCustomCameraActivity.isFinishing()) {
                    dialog.dismiss();
                }
                com.luck.picture.lib.listener.OnResultCallbackListener pictureResultCallback2 = PictureSelectionConfig.listener;
                if (pictureResultCallback2 != null) {
                    pictureResultCallback2.onCancel();
                }
                pictureCustomCameraActivity.bg2();
                return;
        }
    }
}
