package app.logging;

import java.lang.reflect.Type;

import app.net4.BaseResponse;
import app.network.coroutine.Call2;
import app.network.coroutine.CallAdapter2;
import app.network.coroutine.HttpCall;
import app.network7.ParameterizedTypeImpl;

/**
 * Turns an HttpCall into a ResultCall. rawType goes to ResultCallback, and responseType is only
 * reported by responseType().
 */
public final class ResultCallAdapter implements CallAdapter2<BaseResponse<?>, Call2<CallResult<?>>> {
    public final Class<?> rawType;
    public final Type responseType;

    public ResultCallAdapter(ParameterizedTypeImpl type, Class<?> cls) {
        this.responseType = type;
        this.rawType = cls;
    }

    @Override
    public final Object adapt(HttpCall call) {
        return new ResultCall(call, this.rawType);
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }
}
