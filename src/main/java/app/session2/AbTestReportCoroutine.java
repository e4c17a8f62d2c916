/*
 * Preloads four fixed A/B test keys in one RpcService call and copies the returned key-to-group
 * map into AbTestFlags.registry. invokeSuspend is a two-state machine: label 0 builds the request
 * and calls fetchSummary, and label 1 takes the resumed result. A success is logged and merged,
 * and a failure is logged unless its error is a CancellationException. It returns Unit whether the
 * call succeeded or failed.
 */
package app.session2;

import app.result.Result2;
import app.result.Success;
import app.result.Failure;

import app.audio2.AppLogger;

import rpc.client.RpcService;

import app.feature2.GroupKeys;
import app.feature2.AbTestGroupResult;

import app.text.StringDecoder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import java.util.concurrent.CancellationException;

public final class AbTestReportCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before fetchSummary, 1 after; any other value throws.
     */
    public int label;

    // Unused constructor; always throws.
    public AbTestReportCoroutine() {
        super(alwaysThrow());
    }

    // Throws before the super call runs, as the constructor always did.
    private static int alwaysThrow() {
        if (true) {
            throw null;
        }
        return 0;
    }

    /**
     * The int is the lambda arity given to SuspendLambda; create passes 2 to match the
     * two-argument invoke.
     */
    public AbTestReportCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AbTestReportCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                // On resume the fetchSummary result arrives here. throwOnFailure rethrows a failed
                // continuation result instead of reading it as a Result2.
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException(
                        StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
        } else {
            ResultKt.throwOnFailure(result);
            List keys = StringDecoder.listOf(new String[]{
                    StringDecoder.removeMarkers("ab_(anc)hor*_in+com,ing-_sm.all/er_0rej1ect2_bt3n"),
                    StringDecoder.removeMarkers("ab_(use)r_f*ake+_in,com-ing._ga/lle0ry"),
                    StringDecoder.removeMarkers("ab_(use)r_o*utg+oin,g_g-all.ery"),
                    StringDecoder.removeMarkers("ab_(add)_vi*deo+_st,rea-m")});
            // Same request shape as in AbTestHolder.fetchGroup: the key list and no unknown fields.
            GroupKeys request = new GroupKeys(keys, okio.ByteString.EMPTY);
            // The value from getAppServices() is read and cast to RpcService on every run.
            RpcService rpcService = (RpcService) AbTestFlags.INSTANCE.getAppServices().getValue();
            // Set before the call so a suspended fetch resumes in the label 1 branch.
            this.label = 1;
            result = rpcService.fetchSummary(request, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        Result2 response = (Result2) result;
        if (response instanceof Success) {
            AbTestGroupResult abTestRsp = (AbTestGroupResult) ((Success) response).value;
            AppLogger.ErrorLogger.d(
                    StringDecoder.removeMarkers("AbT(est)Rep*osi+tor,y"),
                    StringDecoder.removeMarkers("AbT(est) pr*elo+ad ,suc-ces.s ") + abTestRsp.getResult());

            // putAll overwrites groups already stored for the same keys and leaves other registry
            // keys untouched.
            AbTestFlags.registry.putAll(abTestRsp.getResult());
        }
        // Cancellation stays silent. Other failures are logged with a fixed message that does not
        // include the error itself.
        if (response instanceof Failure && !(((Failure) response).error instanceof CancellationException)) {
            AppLogger.ErrorLogger.e(
                    StringDecoder.removeMarkers("AbT(est)Rep*osi+tor,y"),
                    StringDecoder.removeMarkers("AbT(est) pr*elo+ad ,fai-lur.e"));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is ignored; each invocation runs a fresh instance starting at label
        // 0.
        return (Continuation<Unit>) (Continuation) new AbTestReportCoroutine(2, continuation);
    }
}
