/*
 * Sizes a preview AutoFitSurfaceView to the camera preview size once its surface exists.
 * surfaceCreated reads the preview size from the shared CameraThread, sets the view's aspect ratio
 * and fixed buffer size, and asks for a new layout. The change and destroy callbacks only log, so
 * a later size change does not resize the buffer again.
 */
package camera;

import android.view.SurfaceHolder;

import logging.Logger;

import app.buttons.ButtonHelpers;

import app.text.AppHelper;

import com.alnera.video.vibe.internal.widget.AutoFitSurfaceView;

public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraThread session;
    public final AutoFitSurfaceView view;

    public PreviewSurfaceCallback(CameraThread cameraThread, AutoFitSurfaceView autoFitSurfaceView) {
        this.view = autoFitSurfaceView;
        this.session = cameraThread;
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), ButtonHelpers.appendPair("sur(fac)eCh*ang+ed ,wid-th=", new StringBuilder(), i2, ",he(igh)t=", i3));
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        CameraThread cameraThread = this.session;
        int width = cameraThread.getPreviewSize().getWidth();
        int height = cameraThread.getPreviewSize().getHeight();
        AutoFitSurfaceView autoFitSurfaceView = this.view;
        // Float division keeps the fraction: 1920 wide by 1080 high gives about 1.778, while
        // integer division would give 1; a height of zero gives infinity.
        autoFitSurfaceView.aspectRatio = (float) width / height;
        // Fixes the surface buffer to the preview size, independent of how large the view is on
        // screen.
        autoFitSurfaceView.getHolder().setFixedSize(width, height);
        // Schedules a new measure and layout pass after the ratio change.
        autoFitSurfaceView.requestLayout();
        // The logged view width and height are those of the last completed layout, because
        // requestLayout only schedules a new pass.
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("pre(vie)w s*ize+: ") + cameraThread.getPreviewSize() + AppHelper.removeMarkers(" \n (sur)fac*e s+ize,: ") + autoFitSurfaceView.getWidth() + AppHelper.removeMarkers(" x ") + autoFitSurfaceView.getHeight());
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-Ca)mer*aHe+lpe,r"), AppHelper.removeMarkers("sur(fac)eDe*str+oye,d"));
    }
}
