// Stand-in for CameraX core (androidx.camera.core.ForwardingImageProxy): an ImageProxy that forwards to the
// image it wraps; subclasses (SingleCloseSource, SizedCropSource in app.call.runtime) override what they
// change. Only the members those subclasses and ImageProxy's readers call are here.
package androidx.camera.core;

import android.graphics.Rect;

public abstract class ForwardingImageProxy implements ImageProxy {
    protected final ImageProxy image;

    protected ForwardingImageProxy(ImageProxy image) {
        this.image = image;
    }

    @Override
    public synchronized void close() {
        this.image.close();
    }

    @Override
    public synchronized int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public synchronized int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public synchronized Rect getCropRect() {
        return this.image.getCropRect();
    }

    @Override
    public synchronized ImageInfo getImageInfo() {
        return this.image.getImageInfo();
    }

    @Override
    public synchronized int getFormat() {
        return this.image.getFormat();
    }

    @Override
    public synchronized ImageProxy.PlaneProxy[] getPlanes() {
        return this.image.getPlanes();
    }
}
