package app.logging;

import java.lang.reflect.Type;

import app.net4.BaseResponse;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Call;
import app.network7.ParameterizedTypeImpl;

/**
 * Turns an Call into a ResultCall. rawType goes to ResultCallback, and responseType is only
 * reported by responseType().
 */
public final class ResultCallAdapter implements CallAdapter<BaseResponse<?>, Call<CallResult<?>>> {
    public final Class<?> rawType;
    public final Type responseType;

    public ResultCallAdapter(ParameterizedTypeImpl type, Class<?> cls) {
        this.responseType = type;
        this.rawType = cls;
    }

    @Override
    public final Call<CallResult<?>> adapt(Call<BaseResponse<?>> call) {
        return new ResultCall(call, this.rawType);
    }

    @Override
    public final Type responseType() {
        return this.responseType;
    }
}
