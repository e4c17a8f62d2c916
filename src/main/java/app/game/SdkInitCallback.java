package app.game;

import app.audio2.Logger;
import app.coroutines.PendingResult;
import app.coroutines.PendingResultImpl;
import app.lang.Outcome;
import app.lang.VoidValue;
import app.resume.Resumable;
import app.sdk.SdkInitListener;
import app.text.AppHelper;

public final class SdkInitCallback implements SdkInitListener {
    public final PendingResult<Outcome<VoidValue>> continuation;

    public SdkInitCallback(PendingResultImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public final void onSuccess() {
        Logger.INSTANCE.debug(AppHelper.removeMarkers("Lin(gXi)anC*asu+alG,ame-Sdk.Hel/per"), AppHelper.removeMarkers("Lx (gam)e s*dk +ini,t s-ucc.ess"));
        WebViewBridge webViewBridge = WebViewBridge.INSTANCE;
        // enabled is set before the active check, so it becomes true even if the waiter was
        // cancelled.
        WebViewBridge.enabled = true;
        // Resuming only while active keeps a cancelled or completed continuation from being
        // resumed again.
        if (this.continuation.isActive()) {
            Resumable continuation2 = this.continuation;
            VoidValue unit = VoidValue.INSTANCE;
            continuation2.resumeWith(new Outcome<>(unit));
        }
    }

    @Override
    public final void onError() {
        PendingResult<Outcome<VoidValue>> continuation = this.continuation;
        if (continuation.isActive()) {
            // The error path leaves enabled untouched, and the waiter receives a failure holding a
            // new exception.
            Exception exc = new Exception(AppHelper.removeMarkers("sdk( in)it *fai+led"));
            Outcome.Failure failure = new Outcome.Failure(exc);
            continuation.resumeWith(new Outcome<>(failure));
        }
    }
}
