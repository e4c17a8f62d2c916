// Stand-in for PictureSelector 2.x (com.luck.picture.lib): OnResultCallbackListener, the picker's result callback (the
// callers in this tree implement it under app-side aliases named PictureResultCallback:
// onStart, onResult(list), onCancel).
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {
    default void onStart() {
    }

    void onResult(List<T> result);

    default void onCancel() {
    }

    /**
     * Told when the custom camera screen is about to close on a cancel, before its dialog is
     * dismissed and onCancel follows (HourRankCameraClick); nothing unless overridden.
     */
    default void onBeforeCancel() {
    }
}
