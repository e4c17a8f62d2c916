/*
 * Runs one test described by a TestConfig on the default dispatcher and logs its outcome.
 * invokeSuspend is a two-state machine: label 0 hands RunTestCoroutine to withContext and may
 * suspend, and label 1 picks up the resumed result. Both paths then write the log line and return
 * the result.
 */
package app.latency;

import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import app.game.GameSupport;
import app.text.AppHelper;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ResultLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public ResultLogCoroutine(TestConfig config, Continuation<? super ResultLogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.request = config;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ResultLogCoroutine(request, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ResultLogCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // label is set before the call, so if withContext suspends, the resume enters case
                // 1 instead of starting the test again.
                this.label = 1;
                result = BuildersKt.withContext(Dispatchers.getDefault(), new RunTestCoroutine(request, null), this);
                if (result == suspended) return suspended;
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                break;
            }
            default: {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        }

        // The result of RunTestCoroutine must be a Boolean; anything else fails this cast.
        boolean successful = (boolean) result;
        Lazy lazyInstance = TestLogger.logger;
        StringBuilder builder = new StringBuilder();
        // The message joins encoded fragments with the success flag, then gets the config's hosts
        // appended and is logged under the config's label.
        GameSupport.appendEncoded("tes(tTh)ree*Par+tyD,oma-in:. re/sul0t=", builder, successful, " te(stT)arg*et=");
        TestLogger.log(request.getLabel(), builder.append(request.getHosts()).toString());
        // Returns the Boolean unchanged, so the caller receives the test outcome after it has been
        // logged.
        return result;
    }

    public final TestConfig request;
}
