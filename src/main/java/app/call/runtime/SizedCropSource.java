/*
 * Wraps an ImageProxy to report its own width, height and ImageInfo, and keeps a crop rectangle
 * clamped to those reported dimensions. Size and crop accessors are synchronized on the wrapper.
 */
package app.call.runtime;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

public final class SizedCropSource extends ForwardingImageProxy {
    public final int height;
    public final ImageInfo metadata;
    public final int width;
    public Rect cropRect;

    public SizedCropSource(ImageProxy config, Size refSize, ImageInfo metadata) {
        super(config);
        // A null refSize keeps the wrapped image's dimensions. Otherwise refSize replaces them,
        // even if it differs from the real buffer.
        if (refSize == null) {
            this.width = super.getWidth();
            this.height = super.getHeight();
        } else {
            this.width = refSize.getWidth();
            this.height = refSize.getHeight();
        }
        this.metadata = metadata;
    }

    @Override
    public final synchronized Rect getCropRect() {
        // Without a crop, the full reported frame is returned. Either way a fresh Rect comes back,
        // so callers cannot alter the stored one.
        return this.cropRect == null ? new Rect(0, 0, this.getWidth(), this.getHeight()) : new Rect(this.cropRect);
    }

    @Override
    public final ImageInfo getImageInfo() {
        return this.metadata;
    }

    @Override
    public final synchronized int getHeight() {
        return this.height;
    }

    @Override
    public final synchronized int getWidth() {
        return this.width;
    }

    public final synchronized void setCropRect(Rect cropRect) {
        if (cropRect != null) {
            cropRect = new Rect((Rect) cropRect);
            // Clamps to the reported size. With 640x480, (600, 400, 800, 600) becomes (600, 400,
            // 640, 480), while (700, 500, 800, 600) has no overlap and is set empty.
            if (!((Rect) cropRect).intersect(0, 0, this.getWidth(), this.getHeight())) {
                cropRect.setEmpty();
            }
        }

        // Storing null clears the crop, so getCropRect falls back to the full frame.
        this.cropRect = cropRect;
    }
}
