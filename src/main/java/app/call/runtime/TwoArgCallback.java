/*
 * Serves two unrelated callbacks from one class. transform passes its value, with the stored
 * boolean and long arrays, to the A/B test frequency check. attachCompleter starts a still
 * capture: it registers the image listener and locks the flash mode once. It then chains a
 * preliminary check, focus and exposure precapture triggering, waiting for exposure convergence,
 * and issuing the capture requests. A final callback receives the outcome, and every step runs on
 * the sequential executor.
 */
package app.call.runtime;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.netease.nimlib.abtest.config.ExperimentVariable;
import com.netease.nimlib.abtest.AbTestManager;
import com.netease.nimlib.util.f;

import app.logs.ChatUtils;
import app.ui11.DispatchRunnable2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * One class serves two callback interfaces. target and argument mean something different for
 * each. Its ExoPlayer analytics event (ListenerSet.Event), a library lambda that the app does not
 * build, stands in the kept-out RuntimeLibraryInternals.java.
 */
public final class TwoArgCallback implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, f.a {
    public final int type;
    public final Object argument;
    public final Object target;

    public TwoArgCallback(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // com.netease.nimlib.p.f.a
    public final Object transform(Object value) {
        return AbTestManager.applyFrequencyCallback((boolean[]) this.target, (long[]) this.argument, (ExperimentVariable) value);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        final SvgaItem svgaItem = (SvgaItem) this.target;
        SvgaItem.Request takeRequest = (SvgaItem.Request) this.argument;
        svgaItem.imageReader.setOnImageAvailableListener(new ImageAvailableListener(completer), ChatUtils.getHandler());
        final SvgaItem.TakePictureState pictureState = new SvgaItem.TakePictureState();
        pictureState.captureResult = new androidx.camera.core.impl.CameraCaptureResult.EmptyCameraCaptureResult();
        pictureState.afTriggered = false;
        pictureState.aePrecaptureTriggered = false;
        // The first capture records the current flash mode and a mode already locked earlier is
        // kept; the lock makes the check and set one step across threads.
        synchronized (svgaItem.lockedFlashMode) {
            if (svgaItem.lockedFlashMode.get() == null) {
                svgaItem.lockedFlashMode.set(Integer.valueOf(svgaItem.getFlashMode()));
            }
        }
        // The preliminary check is replaced by an already-done future only when check3AConverged
        // is false and the flash mode is nonzero; otherwise it runs with a 0 timeout.
        FluentFuture chain = FluentFuture.from((!svgaItem.check3AConverged && svgaItem.getFlashMode() != 0) ? Futures.immediateFuture(null) : svgaItem.mainThreadExecutor.checkWithTimeout(new PageCommitTask(), 0L, null));
        TriggerAfAndAePrecaptureAction triggerAfAndAePrecaptureAction = new TriggerAfAndAePrecaptureAction(svgaItem, pictureState);
        ExecutorService executorService = svgaItem.sequentialExecutor;
        chain.getClass();
        // Each step starts only after the previous future succeeds; a failure at any step skips
        // the later transforms and reaches the callback below as a failure.
        ListenableFuture up = Futures.transformAsync(Futures.transformAsync(chain, triggerAfAndAePrecaptureAction, executorService), new WaitForAeConvergenceAction(svgaItem, pictureState), svgaItem.sequentialExecutor);
        GiftPanelView giftPanelView = new GiftPanelView(0);
        ExecutorService executorService2 = svgaItem.sequentialExecutor;
        FluentFuture chain2 = FluentFuture.from(Futures.transform(up, giftPanelView::apply, executorService2));
        TakePictureTransform takePictureTransform = new TakePictureTransform(svgaItem, takeRequest);
        ExecutorService executorService3 = svgaItem.sequentialExecutor;
        chain2.getClass();
        ListenableFuture up2 = Futures.transformAsync(chain2, takePictureTransform, executorService3);
        // RelationApi gets the shared picture state and the completer, so the outcome of the whole
        // chain reaches the caller through it.
        Futures.addCallback(up2, new RelationApi(svgaItem, pictureState, completer), svgaItem.sequentialExecutor);
        DispatchRunnable2 cancelTask = new DispatchRunnable2(up2, 1);
        Executor directExecutor = ChatUtils.getInstance();
        // With no cancellation future in the completer, no listener is attached and cancelTask never runs.
        completer.addCancellationListener(cancelTask, directExecutor);
        // The returned string only labels the future in its description.
        return "takePictureInternal";
    }
}
