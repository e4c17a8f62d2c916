// Stand-in for CameraX core (androidx.camera.core.CameraControl): only the exception the code throws.
package androidx.camera.core;

public interface CameraControl {
    final class OperationCanceledException extends Exception {
        public OperationCanceledException(String message) {
            super(message);
        }
    }
}
