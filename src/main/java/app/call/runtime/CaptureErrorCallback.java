/*
 * Rebuilds the capture pipeline after the session reports an error. On the main thread, onError
 * detaches the capture object's surface, image reader and capture processor, and releases the old
 * surface. It then builds and applies a new session config from the stored camera id, options and
 * size. The rebuild happens only while the capture is still bound to that same camera.
 */
package app.call.runtime;

import app.call.ui2.CaptureOptions;
import app.session2.AppUtils;

import android.util.Size;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import java.util.Objects;

public final class CaptureErrorCallback implements SessionConfig.ErrorCallback {
    public final SvgaItem capture;
    public final String cameraId;
    public final CaptureOptions bundle;
    public final Size size;

    public CaptureErrorCallback(SvgaItem svgaItem, String id, CaptureOptions options, Size size) {
        this.capture = svgaItem;
        this.cameraId = id;
        this.bundle = options;
        this.size = size;
    }

    @Override // androidx.camera.core.impl.SessionConfig.ErrorCallback
    public final void onError() {
        SvgaItem svgaItem = this.capture;
        svgaItem.getClass();
        AppUtils.checkMainThread();
        DeferrableSurface deferrableSurface = svgaItem.deferrableSurface;
        svgaItem.deferrableSurface = null;
        svgaItem.imageReader = null;
        svgaItem.captureProcessor = null;
        // The surface is read before the fields are cleared, so it can still be released after the
        // capture no longer refers to it.
        if (deferrableSurface != null) {
            deferrableSurface.iZ();
        }
        if (svgaItem.getCamera() != null) {
            String currentId = svgaItem.getCameraId();
            String id = this.cameraId;
            // If the capture has since moved to another camera, no pipeline is rebuilt;
            // Objects.equals also counts two null ids as equal.
            if (Objects.equals(id, currentId)) {
                svgaItem.sessionConfig = (svgaItem.sessionBuilder = svgaItem.createPipeline(id, this.bundle, this.size)).build();
                svgaItem.updateSessionConfig();
            }
        }
    }
}
