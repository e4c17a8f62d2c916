// Stand-in for PictureSelector 2.x (com.luck.picture.lib): PictureCustomCameraActivity, the
// picker's camera screen. Written from the callers in this tree (shrunk members noted). It takes
// no picture: on start it reports a cancelled selection to PictureSelectionConfig.listener and
// finishes.
package com.luck.picture.lib;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

public class PictureCustomCameraActivity extends FragmentActivity {

    /** Request code of the camera permission request. */
    public static int ass;

    /** Whether the permission settings screen was opened (isEnterSetting). */
    public boolean asq;

    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bg2();
    }

    /** Closes the camera; the selection ends as cancelled (exit). */
    public void bg2() {
        OnResultCallbackListener<LocalMedia> listener = PictureSelectionConfig.listener;
        if (!resultSent && listener != null) {
            resultSent = true;
            listener.onCancel();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        bg2();
    }
}
