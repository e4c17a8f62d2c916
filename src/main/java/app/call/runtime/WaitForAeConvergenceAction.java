/*
 * Decides whether to wait for auto-exposure before capture. When convergence checking is on or
 * precapture was triggered, it checks PageCommitFallbackTask on the main-thread executor with a
 * 1000 ms timeout and false as the default. Otherwise it resolves to false at once.
 */
package app.call.runtime;

import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;

public final class WaitForAeConvergenceAction implements AsyncFunction {
    public final SvgaItem imageCapture;

    public final SvgaItem.TakePictureState captureState;

    public WaitForAeConvergenceAction(SvgaItem imageCapture, SvgaItem.TakePictureState captureState) {
        this.captureState = captureState;
        this.imageCapture = imageCapture;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        ListenableFuture future;
        androidx.camera.core.impl.CameraCaptureResult captureResult = (androidx.camera.core.impl.CameraCaptureResult) obj;
        SvgaItem svgaItem = this.imageCapture;
        // aePrecaptureTriggered is set by TriggerAfAndAePrecaptureAction on the shared state.
        if (svgaItem.check3AConverged || this.captureState.aePrecaptureTriggered) {
            PageCommitFallbackTask pageCommitFallbackTask = new PageCommitFallbackTask(svgaItem);
            Boolean defaultValue = Boolean.FALSE;
            future = svgaItem.mainThreadExecutor.checkWithTimeout(pageCommitFallbackTask, 1000L, defaultValue);
        } else {
            future = Futures.immediateFuture(Boolean.FALSE);
        }
        return future;
    }
}
