// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera): iq (shrunk), the background task of
// CustomCameraView's photo-saved callback (ox) on Android Q and later: it copies the saved photo into the content
// Uri that the selection's cameraPath names (AndroidQTransformUtils.copyPathToDCIM). Written from its caller,
// CleanupRunnable kind 0, which hands it the callback.
package com.luck.picture.lib.camera;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class iq extends PictureThreadUtils.SimpleTask<Boolean> {

    private final CustomCameraView.ox callback;

    public iq(CustomCameraView.ox callback) {
        this.callback = callback;
    }

    @Override
    public Boolean doInBackground() throws Exception {
        PictureSelectionConfig config = callback.c1.get();
        File file = callback.c3.get();
        ImageView preview = callback.is.get();
        // The preview's context stands for the camera screen's; without config, photo or screen there is nothing to copy.
        if (config == null || file == null || preview == null || config.cameraPath == null) {
            return false;
        }
        Context context = preview.getContext();
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(Uri.parse(config.cameraPath))) {
            if (out == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        }
    }

    @Override
    public void onSuccess(Boolean copied) {
        if (!copied) {
            Log.w("CustomCameraView", "the photo was not copied to " + (callback.c1.get() == null ? null : callback.c1.get().cameraPath));
        }
    }
}
