// Stand-in for CameraX core (androidx.camera.core.SurfaceRequest): a camera's request for a surface to draw
// its frames on. No camera opens here, so a request never draws; only the result value that a surface's
// provider is handed back (a result code and the surface it concerns) is kept.
package androidx.camera.core;

import android.view.Surface;

public final class SurfaceRequest {
    private SurfaceRequest() {
    }

    /** What became of a surface given to a request: a result code and that surface. */
    public abstract static class Result {
        Result() {
        }

        /** A result with the given code for the given surface. */
        public static Result of(int resultCode, Surface surface) {
            return new Value(resultCode, surface);
        }

        private static final class Value extends Result {
            private final int resultCode;
            private final Surface surface;

            Value(int resultCode, Surface surface) {
                this.resultCode = resultCode;
                this.surface = surface;
            }

            @Override
            public String toString() {
                return "Result{resultCode=" + resultCode + ", surface=" + surface + "}";
            }
        }
    }
}
