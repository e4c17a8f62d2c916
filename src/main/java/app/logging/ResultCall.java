/*
 * Wraps a Retrofit call so that callers receive CallResult values. enqueue hands the delegate a
 * ResultCallback carrying the target callback and responseType, and the other operations forward
 * to the delegate. Only asynchronous use is supported, because execute always throws
 * UnsupportedOperationException.
 */
package app.logging;

import app.net4.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.text.AppHelper;

import okhttp3.Request;

public final class ResultCall implements Call<CallResult<?>> {
    public final Call<BaseResponse<?>> delegate;
    public final Class<?> responseType;

    public ResultCall(Call<BaseResponse<?>> delegate, Class<?> responseType) {
        this.delegate = delegate;
        this.responseType = responseType;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final Response<CallResult<?>> execute() {
        throw new UnsupportedOperationException(AppHelper.removeMarkers("Res(pon)seC*all+ no,t s-upp.ort/ ex0ecu1te"));
    }

    @Override
    public final void enqueue(Callback<CallResult<?>> callback) {
        this.delegate.enqueue(new ResultCallback(this, callback, this.responseType));
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final Call<CallResult<?>> clone() {
        // A Retrofit call can be enqueued only once, so a retry goes through clone. The clone
        // wraps a cloned delegate and keeps the same responseType.
        return new ResultCall(this.delegate.clone(), this.responseType);
    }

    @Override
    public final Request request() {
        return this.delegate.request();
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final okio.Timeout timeout() {
        return this.delegate.timeout();
    }
}
