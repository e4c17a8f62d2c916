/*
 * Sends the stored query string to ContentApi.clickAction and ignores the reply. Any exception,
 * including a failure delivered on resumption, is logged with its stack and swallowed, so the
 * caller always gets Unit. Label 0 issues the call; label 1 resumes after it.
 */
package app.home;

import app.api3.ContentApi;
import app.audio2.Logger;
import app.logging.ServiceFactory;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ServiceCallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String query;
    public int label;

    public ServiceCallCoroutine(String str, Continuation<? super ServiceCallCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.query = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ServiceCallCoroutine(this.query, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceCallCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object a = CoroutineSingletons.COROUTINE_SUSPENDED;
        // At label 1 the result check is done inside the try below, so a failure is logged rather
        // than thrown to the caller.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                break;
            case 1:
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            if (this.label == 0) {
                ContentApi contentApi = ServiceFactory.getService(ContentApi.class, true, true);
                String query = this.query;
                // The label is advanced before the call, so a resumption does not send the click a
                // second time.
                this.label = 1;
                // Only the suspension marker matters here; a value returned directly is discarded.
                if (contentApi.clickAction(query, this) == a) {
                    return a;
                }
            } else {
                ResultKt.throwOnFailure(obj);
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Use(rCo)nte*ntM+ode,l");
            Logger.logWithStack("pic(Ent)erU*ser+Inf,o e-rro.r: ", new StringBuilder(), e, logger, tag);
        }
        return Unit.INSTANCE;
    }
}
