/*
 * Flow body that runs a Retrofit Call synchronously and emits its unwrapped payload once;
 * FlowCallAdapter runs it under flowOn its dispatcher. It calls execute on the current thread and
 * rejects, with a NetException, HTTP error statuses and Result2 bodies that are missing or
 * unsuccessful. Otherwise it emits getData. Every throwable, including checked I/O exceptions from
 * execute, leaves through sneakyThrow unchanged, so the flow's catch operators see the original
 * type.
 */
package app.network7;

import com.alnera.lib.nettier.okhttp.NetException;

import kotlin.ResultKt;
import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Response;

import app.result2.Result2;

import app.text.AppHelper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;


public final class ApiFlowCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Call $this_execute;
    private Object L$0;
    public int label;

    public ApiFlowCollector(Call call, Continuation $completion) {
        super(2, $completion);
        this.$this_execute = call;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ApiFlowCollector apiFlowCollector = new ApiFlowCollector(this.$this_execute, completion);
        apiFlowCollector.L$0 = value;
        return (Continuation<Unit>) (Continuation) apiFlowCollector;
    }

    @Override
    public final Object invoke(Object value, Object obj) {
        return ((ApiFlowCollector) (Object) create(value, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    FlowCollector flowCollector = (FlowCollector) this.L$0;
                    // execute blocks the current thread until the response arrives;
                    // FlowCallAdapter pairs this path with flowOn its dispatcher.
                    Response response2Execute = this.$this_execute.execute();

                    /* Checks whether the call is successful. See [Response.isSuccessful] */
                    okhttp3.Response rawResponse = response2Execute.raw();
                    if (!rawResponse.isSuccessful()) {
                        throw new NetException(String.valueOf(rawResponse.code()), rawResponse.message());
                    }

                    Object data;
                    Result2 result = (Result2) response2Execute.body();
                    if (result == null || !result.isSuccess()) {
                        Integer status;
                        String code;
                        // This is the same rule as in ApiCallback: a null body or null status uses
                        // the removeMarkers fallback code, while status 401 in a failed body gives
                        // code "401".
                        if (result == null || (status = result.getStatus()) == null || (code = String.valueOf(status.intValue())) == null) {
                            code = AppHelper.removeMarkers("0");
                        }

                        throw new NetException(code, result != null ? result.getMsg() : null);
                    }

                    if (result != null) {
                        data = result.getData();
                    } else {
                        data = null;
                    }

                    // label 1 makes a resume after a suspended emit finish with Unit.
                    this.label = 1;
                    if (flowCollector.emit(data, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    break;
                default:
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }

            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only lets this line end the method
            // without a return value.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is unchecked and erased, so the original throwable is thrown as is,
        // without wrapping.
        throw (E) thrown;
    }
}
