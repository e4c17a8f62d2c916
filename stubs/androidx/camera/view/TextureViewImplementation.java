// Stand-in for CameraX view's TextureViewImplementation (androidx.camera.view, camera-view 1.x), the
// PreviewView implementation that draws the preview on a TextureView: here only the state its current
// surface request leaves behind (the request, the future of the surface's release, the listener told when
// the surface is no longer in use), which DispatchTaskRunnable kind 1 (the library's request-cancellation
// lambda) clears. No camera opens here, so no surface request sets them.
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;

import com.google.common.util.concurrent.ListenableFuture;

public final class TextureViewImplementation extends PreviewViewImplementation {
    /** The surface request being served; null once cancelled. */
    public SurfaceRequest mSurfaceRequest;

    /** Completes when the surface given to {@link #mSurfaceRequest} is released; null with it. */
    public ListenableFuture<SurfaceRequest.Result> mSurfaceReleaseFuture;

    /** The listener of the current surface request; null once told. */
    public OnSurfaceNotInUseListener mOnSurfaceNotInUseListener;
}
