/*
 * Suspend body that sends one guide confirmation to the audience service and ignores the reply. It
 * builds a GuideConfirmRequest from the controller's fixed guide type and scene, the scene tag
 * given at construction, and an empty ByteString payload, then awaits fetchStatus. Like the other
 * suspend lambdas here, label records where invokeSuspend resumes after suspending.
 */
package app.aftercall2;

import okio.ByteString;

import app.fetch.AudienceServiceHolder;
import app.fetch.Fetcher;
import app.text.AppHelper;
import guide2.GuideConfirmRequest;
import guide2.GuideScene;
import guide2.GuideType;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class GuideEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GuideController controller;
    /**
     * 0 on the first run and 1 after suspending inside fetchStatus. Any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final String sceneTag;

    public GuideEventCoroutine(GuideController guideController, String str, Continuation<? super GuideEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.controller = guideController;
        this.sceneTag = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Returns a fresh instance with the same controller and tag, so each start begins at label
        // 0.
        return (Continuation<Unit>) (Continuation) new GuideEventCoroutine(this.controller, this.sceneTag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Starts the body: it creates an instance bound to the caller's continuation and runs it
        // with Unit as the first input.
        return ((GuideEventCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                // Rethrows if the value passed in carries a failure.
                ResultKt.throwOnFailure(obj);
                Fetcher fetcher = AudienceServiceHolder.INSTANCE.getService();
                Object companion = GuideConfirmRequest.Companion;
                GuideController guideController = this.controller;
                GuideType guideType = guideController.guideType;
                String tag = sceneTag;
                GuideScene guideScene = guideController.guideScene;
                GuideConfirmRequest guideConfirmRequest = new GuideConfirmRequest(guideType, guideScene, tag, ByteString.EMPTY);
                // Set before the call, so that when fetchStatus resumes this continuation the
                // switch goes to case 1.
                this.label = 1;
                // Returning the suspended marker hands control back to the caller. A later resume
                // re-enters invokeSuspend with the call's result.
                if (fetcher.fetchStatus(guideConfirmRequest, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // On resume, only a failure matters: it is rethrown, and a successful reply is
                // dropped.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
