/*
 * Bridges the game SDK's init callbacks into a suspended coroutine. On success it sets
 * WebViewBridge.enabled and resumes with Unit; on failure it resumes with a Result.Failure
 * carrying an exception.
 */
package app.game;

import app.coroutine.ResultBox;

import app.audio2.Logger;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.sdk.SdkInitListener;
import app.text.AppHelper;

public final class SdkInitCallback implements SdkInitListener {
    public final CancellableContinuation<Result<Unit>> continuation;

    public SdkInitCallback(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onSuccess() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"), AppHelper.removeMarkers("Lx (gam)e s*dk +ini,t s-ucc.ess"));
        WebViewBridge webViewBridge = WebViewBridge.INSTANCE;
        // enabled is set before the active check, so it becomes true even when the waiting
        // coroutine has already been cancelled.
        WebViewBridge.enabled = true;
        // Checking isActive skips the resume after cancellation and avoids a second resume, which
        // would throw.
        if (this.continuation.isActive()) {
            Continuation continuation2 = this.continuation;
            Unit unit = Unit.INSTANCE;
            continuation2.resumeWith(ResultBox.box(unit));
        }
    }

    @Override
    public final void onError() {
        CancellableContinuation<Result<Unit>> continuation = this.continuation;
        if (continuation.isActive()) {
            Exception exc = new Exception(AppHelper.removeMarkers("sdk( in)it *fai+led"));
            // The failure is passed as a value because the continuation expects Result<Unit>, so
            // the waiter inspects it instead of catching an exception.
            Result.Failure failure = new Result.Failure(exc);
            continuation.resumeWith(ResultBox.box(failure));
        }
    }
}
