// Stand-in for CameraX core (androidx.camera.core.MeteringPoint): a point of the camera's view for
// focus, exposure or white-balance metering, in normalized coordinates. app.call.runtime.MeteringPointConfig
// (CameraX's FocusMeteringAction under the app's name) keeps lists of them per metering mode.
package androidx.camera.core;

import android.util.Rational;

public class MeteringPoint {
    private final float normalizedX;
    private final float normalizedY;
    private final float size;
    private final Rational surfaceAspectRatio;

    protected MeteringPoint(float x, float y, float size, Rational surfaceAspectRatio) {
        this.normalizedX = x;
        this.normalizedY = y;
        this.size = size;
        this.surfaceAspectRatio = surfaceAspectRatio;
    }

    /** The point's x, from 0 (left) to 1 (right) of the metered surface. */
    public float getX() {
        return normalizedX;
    }

    /** The point's y, from 0 (top) to 1 (bottom) of the metered surface. */
    public float getY() {
        return normalizedY;
    }

    /** The metering region's size as a fraction of the surface. */
    public float getSize() {
        return size;
    }

    /** The aspect ratio of the surface the point was made for; null when not known. */
    public Rational getSurfaceAspectRatio() {
        return surfaceAspectRatio;
    }
}
