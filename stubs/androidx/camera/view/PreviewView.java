// Stand-in for CameraX view (androidx.camera.view.PreviewView): the view a camera preview is shown in. No camera
// opens here, so it stays empty.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum StreamState {
        IDLE,
        STREAMING
    }
}
