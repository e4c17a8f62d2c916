/*
 * Wraps an ImageProxy so that close reaches the wrapped image at most once.
 */
package app.call.runtime;

import androidx.camera.core.ForwardingImageProxy;
import androidx.camera.core.ImageProxy;

public final class SingleCloseSource extends ForwardingImageProxy {
    public boolean closed;

    public SingleCloseSource(ImageProxy config) {
        super(config);
        this.closed = false;
    }

    @Override
    public final synchronized void close() {
        // The synchronized method and the flag together make every close after the first,
        // including concurrent ones, a no-op.
        if (!this.closed) {
            this.closed = true;
            super.close();
        }
    }
}
