// Stand-in for PictureSelector 2.x (com.luck.picture.lib.camera): CustomCameraView, the picker's
// camera screen. Written from the callers in this tree, R8-merged library lambdas that touch its
// shrunk fields (each notes what it holds). It opens no camera: its CameraX view (Wt) stays in
// image mode with nothing recording.
package com.luck.picture.lib.camera;

import android.content.Context;

import androidx.camera.core.ImageCaptureException;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.camera.view.CameraView;

import com.luck.picture.lib.camera.listener.CameraListener;
import com.luck.picture.lib.camera.listener.ClickListener;
import com.luck.picture.lib.camera.view.CaptureLayout;
import com.luck.picture.lib.config.PictureSelectionConfig;

import java.io.File;
import java.lang.ref.WeakReference;

public class CustomCameraView extends RelativeLayout {

    /** Told the outcome of a capture. */
    public CameraListener EY;
    /** Told of a tap on the close control. */
    public ClickListener Kw;
    /** The selection settings. */
    public PictureSelectionConfig zq = PictureSelectionConfig.getInstance();
    /** The recorded video file. */
    public File asq;
    /** The captured photo file. */
    public File ass;
    /** Player of the recorded video preview. */
    public MediaPlayer anr;
    /** Surface the video preview plays on. */
    public final TextureView asZ;
    /** The captured photo preview. */
    public final ImageView ab1;
    /** Switch-camera button. */
    public final ImageView VU;
    /** Flash button. */
    public final ImageView VW;
    /** Close button. */
    public final ImageView abu;
    /** Camera preview container. */
    public final View ag2;
    /** The controls row. */
    public final CaptureLayout ajF;
    /** The camera preview (mCameraView). */
    public final CameraView Wt;
    /** Flash state, cycled by the flash button. */
    public int is = 35;
    /** Length of the last recording in ms. */
    public long ayx;
    /** Starts the video preview once the texture is available. */
    public final TextureView.SurfaceTextureListener ax0 = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            if (asq != null) {
                iZ(CustomCameraView.this, asq);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public CustomCameraView(Context context) {
        super(context);
        asZ = new TextureView(context);
        ab1 = new ImageView(context);
        VU = new ImageView(context);
        VW = new ImageView(context);
        abu = new ImageView(context);
        ag2 = new View(context);
        ajF = new CaptureLayout(context);
        Wt = new CameraView(context);
    }

    /** Shows the flash state in is on the flash button (setFlashRes); there is no camera to apply it to. */
    public void c3() {
        VW.setImageLevel(is);
    }

    /** Plays the recorded video on the preview surface (startVideoPlay). */
    public static void iZ(CustomCameraView view, File videoFile) {
        try {
            if (view.anr == null) {
                view.anr = new MediaPlayer();
            } else {
                view.anr.reset();
            }
            view.anr.setDataSource(videoFile.getAbsolutePath());
            SurfaceTexture texture = view.asZ.getSurfaceTexture();
            if (texture != null) {
                view.anr.setSurface(new Surface(texture));
            }
            view.anr.setLooping(true);
            view.anr.setOnPreparedListener(MediaPlayer::start);
            view.anr.prepareAsync();
        } catch (Exception e) {
            android.util.Log.e("CustomCameraView", "video preview failed", e);
        }
    }

    /** Photo-saved callback state: weak references to the config, loader, preview, file and controls. */
    public static class ox {
        public final WeakReference<PictureSelectionConfig> c1;
        public final WeakReference<Object> qD;
        public final WeakReference<ImageView> is;
        public final WeakReference<File> c3;
        public final WeakReference<CaptureLayout> n0;

        public ox(File file, ImageView image, CaptureLayout captureLayout, Object imageLoader,
                PictureSelectionConfig config) {
            this.c3 = new WeakReference<>(file);
            this.is = new WeakReference<>(image);
            this.n0 = new WeakReference<>(captureLayout);
            this.qD = new WeakReference<>(imageLoader);
            this.c1 = new WeakReference<>(config);
        }

        /** A picture that could not be taken or saved (onError): the controls return to the shutter for another try. */
        public void iZ(ImageCaptureException exception) {
            CaptureLayout captureLayout = n0.get();
            if (captureLayout != null) {
                captureLayout.ag2();
            }
        }
    }
}
