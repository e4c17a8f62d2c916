package app.format;

import app.feature.profile.page.screen.preview.SplashController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending refreshHeader call. The result and label fields carry
 * resume data between suspensions.
 */
public final class GreetingContinuation extends ContinuationImpl {
    public final SplashController controller;
    public Object result;
    public int label;
    public SplashController formatInfo;

    public GreetingContinuation(SplashController splashController, Continuation<? super GreetingContinuation> continuation) {
        super((Continuation) continuation);
        this.controller = splashController;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as resumed, so refreshHeader continues from its
        // saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return SplashController.refreshHeader(this.controller, null, this);
    }
}
