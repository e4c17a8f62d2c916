// Stand-in for CameraX view (androidx.camera.view.PreviewView): the view a camera preview is shown in. No camera
// opens here, so it stays empty.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {
    };

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The provider a Preview use case sends this view's frames through. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public enum StreamState {
        IDLE,
        STREAMING
    }
}
