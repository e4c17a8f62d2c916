/*
 * Adapts a Retrofit call whose body is a BaseResponse into a Kotlin Flow. adapt wraps the call in
 * a ResponseFlow block, and responseType tells Retrofit which body type its converter must
 * produce.
 */
package app.logging;

import java.lang.reflect.Type;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.net4.BaseResponse;
import retrofit2.CallAdapter;
import retrofit2.Call;
import app.network7.ParameterizedTypeImpl;

public final class FlowCallAdapter<D> implements CallAdapter<BaseResponse<D>, Flow<?>> {
    public final Type responseType;

    public FlowCallAdapter(ParameterizedTypeImpl type) {
        this.responseType = type;
    }

    @Override
    public final Flow<?> adapt(Call<BaseResponse<D>> call) {
        // FlowKt.flow builds a cold flow, so the call is enqueued only when a collector starts
        // collecting. Each collection gets its own ResponseFlow through create.
        return FlowKt.flow(new ResponseFlow((Call) call, null));
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }
}
