/*
 * Routes a click to one of three actions by mode: 0 dismisses a Dialog, 1 forwards to a
 * TextMessageViewHolder, and any other value finishes a camera capture held by a CaptureLayout.
 * The capture path reads the layout's zq listener and reaches its CustomCameraView. Depending on
 * whether the camera is in video mode, it hands the recorded or the captured file to that view's
 * EY listener. The constructor takes the target first and the mode second.
 */
package app.debug2;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import androidx.camera.view.CameraView;

import com.luck.picture.lib.camera.CustomCameraView;
import com.luck.picture.lib.camera.listener.CameraListener;
import com.luck.picture.lib.camera.listener.TypeListener;
import com.luck.picture.lib.camera.view.CaptureLayout;

import java.io.File;

import app.chat.holder.TextMessageViewHolder;

import camera.CameraCaptureListener;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((Dialog) obj).dismiss();
                return;
            case 1:
                ((TextMessageViewHolder) obj).onItemClick();
                return;
            default:
                // A null zq makes the click do nothing, and a non-null one must be a
                // CameraCaptureListener or the cast throws.
                TypeListener typeListener = ((CaptureLayout) obj).zq;
                if (typeListener != null) {
                    CustomCameraView customCameraView = ((CameraCaptureListener) typeListener).customCameraView;
                    if (customCameraView.Wt.getCaptureMode() == CameraView.CaptureMode.VIDEO) {
                        if (customCameraView.asq != null) {
                            // The player is stopped, released and cleared so a later click skips
                            // it, since a released MediaPlayer cannot be used again.
                            MediaPlayer mediaPlayer = customCameraView.anr;
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                customCameraView.anr.release();
                                customCameraView.anr = null;
                            }
                            customCameraView.asZ.setVisibility(View.GONE);
                            // Net effect: asq reaches EY.iZ whenever EY is set, whether or not the
                            // file exists; with EY null nothing more happens.
                            if (customCameraView.EY != null || !customCameraView.asq.exists()) {
                                CameraListener recordListener = customCameraView.EY;
                                if (recordListener != null) {
                                    recordListener.iZ(customCameraView.asq);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Outside video mode only an existing ass file is delivered; ab1 becomes
                    // INVISIBLE, keeping its layout space, before EY.c1 receives the file.
                    File file = customCameraView.ass;
                    if (file != null && file.exists()) {
                        customCameraView.ab1.setVisibility(View.INVISIBLE);
                        CameraListener cameraListener = customCameraView.EY;
                        if (cameraListener != null) {
                            cameraListener.c1(customCameraView.ass);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
