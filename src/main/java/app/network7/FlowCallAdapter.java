/*
 * Retrofit CallAdapter that turns a Call returning Result2 into a cold Flow of the payload.
 * responseType gives Retrofit the parameterized type to deserialize, and adapt picks the blocking
 * or the enqueued flow body.
 */
package app.network7;

import kotlinx.coroutines.CoroutineDispatcher;

import retrofit2.CallAdapter;
import retrofit2.Call;

import app.result2.Result2;

import java.lang.reflect.Type;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowCallAdapter<D> implements CallAdapter<Result2<D>, Flow<?>> {
    public final CoroutineDispatcher dispatcher;
    public final Type responseType;

    public FlowCallAdapter(ParameterizedTypeImpl parameterizedType, CoroutineDispatcher coroutineDispatcher) {
        this.responseType = parameterizedType;
        this.dispatcher = coroutineDispatcher;
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }

    // Blocking execution on the dispatcher when one is given, otherwise an enqueued call.
    @Override
    public final Flow<?> adapt(Call call) {
        // With a dispatcher, execute blocks on that dispatcher's threads through flowOn. With
        // null, the call runs asynchronously via enqueue and no flowOn is applied.
        CoroutineDispatcher coroutineScopeRef = this.dispatcher;
        if (coroutineScopeRef != null) {
            return FlowKt.flowOn(FlowKt.flow(new ApiFlowCollector(call, null)), coroutineScopeRef);
        }

        return FlowKt.flow(new ApiCallFlow(call, null));
    }
}
