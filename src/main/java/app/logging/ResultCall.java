package app.logging;

import app.net4.BaseResponse;
import app.network.coroutine.Call2;
import app.network.coroutine.Callback2;
import app.network.coroutine.Response2;
import app.text.AppHelper;

import okhttp3.Request;

/**
 * Wraps a BaseResponse call so callers receive a CallResult. Only asynchronous use through enqueue
 * is supported.
 */
public final class ResultCall implements Call2<CallResult<?>> {
    public final Call2<BaseResponse<?>> delegate;
    public final Class<?> responseType;

    public ResultCall(Call2<BaseResponse<?>> delegate, Class<?> responseType) {
        this.delegate = delegate;
        this.responseType = responseType;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final Response2<CallResult<?>> execute() {
        // Synchronous execution always throws UnsupportedOperationException.
        throw new UnsupportedOperationException(AppHelper.removeMarkers("Res(pon)seC*all+ no,t s-upp.ort/ ex0ecu1te"));
    }

    @Override
    public final void enqueue(Callback2<CallResult<?>> callback) {
        this.delegate.enqueue(new ResultCallback(this, callback, this.responseType));
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final Call2<CallResult<?>> clone() {
        // Clones the delegate so the copy can run on its own, keeping the same response type.
        return new ResultCall(this.delegate.clone(), this.responseType);
    }

    @Override
    public final Request request() {
        return this.delegate.request();
    }
}
