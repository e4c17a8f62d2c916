/*
 * Coroutine body that asks DialogRemover to remove the dialog whose id is the config's pop id,
 * then logs whether the removal succeeded. invokeSuspend is a two-step state machine. Step 0
 * starts the removal and returns the suspension marker if the call suspends. Step 1 is the
 * resumption, and it unboxes the delivered result. Both paths meet at the logging code and finish
 * with Unit.
 */
package app.audience;

import app.audio2.Logger;
import app.user.DialogRemover;
import app.live.model.RankPopupConfig;
import app.logging.LogHelper;
import app.text.AppHelper;
import app.coroutine.ResultBox;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DialogRemovalCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds 0 before the first run and 1 once removeDialogs has been called; any other value
     * throws.
     */
    public int step;
    public final RankPopupConfig client;

    public DialogRemovalCoroutine(RankPopupConfig client, Continuation<? super DialogRemovalCoroutine> completion) {
        super(2, (Continuation) completion);
        this.client = client;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance that shares the same client, so its step counter
        // starts at 0.
        return (Continuation<Unit>) (Continuation) new DialogRemovalCoroutine(this.client, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DialogRemovalCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        RankPopupConfig client = this.client;
        Object result;
        switch (this.step) {
            case 0: {
                ResultKt.throwOnFailure($result);
                DialogRemover remover = DialogRemover.INSTANCE;
                String[] ids = new String[1];
                String popId = client.getPopId();
                // A null pop id is replaced with the result of removeMarkers on an empty string,
                // so the array slot gets a value from that call instead.
                ids[0] = popId == null ? AppHelper.removeMarkers("") : popId;
                // The step is advanced before the call, so a later resumption lands in case 1.
                this.step = 1;
                result = remover.removeDialogs(ids, this);
                if (result == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure($result);
                // On resumption the value arrives boxed, and it is unboxed before the success
                // check below.
                result = ResultBox.unbox($result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        String tag = AppHelper.removeMarkers("Roo(mEf)fec*tFr+ag");
        Logger logger = Logger.INSTANCE;
        // The log uses the raw pop id, which may be null, not the substituted one. The second part
        // depends only on whether result is a Result.Failure.
        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("rem(ove) di*alo+g ") + client.getPopId()).append(' '),
                AppHelper.removeMarkers(!(result instanceof Result.Failure) ? "suc(cee)d" : "fai(led"), logger, tag);

        return Unit.INSTANCE;
    }
}
