/*
 * Bridges Retrofit's callback API to a suspended coroutine. ResponseFlow enqueues the call with
 * this callback around its continuation, and Retrofit calls either onResponse or onFailure, which
 * resumes that continuation. An HTTP error, a missing body or a body that is not a success resumes
 * with a NetException failure, so the waiting coroutine throws. Only a successful body resumes
 * with its data.
 */
package app.logging;

import com.alnera.lib.nettier.okhttp.NetException;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.Continuation;

import kotlin.Result;

import app.net4.BaseResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.text.AppHelper;


public final class ResponseCallback implements Callback<BaseResponse<Object>> {
    public final Continuation<Object> continuation;

    public ResponseCallback(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response2) {
        okhttp3.Response response = response2.raw();
        boolean successful = response.isSuccessful();
        Continuation target = this.continuation;
        // For a non-2xx status the code becomes the NetException code as a string and the reason
        // phrase its message. For example, 404 gives code "404".
        if (!successful) {
            String valueOf2 = String.valueOf(response.code());
            String message = response.message();
            NetException netException = new NetException(valueOf2, message);
            target.resumeWith(new Result.Failure(netException));
        } else {
            BaseResponse<Object> body = response2.body();
            String msg = null;
            Object obj = null;
            // Success needs both an HTTP 2xx status and body.isSuccess(). The data is passed
            // unwrapped, which resumeWith treats as a successful value, so null data resumes with
            // null.
            if (body != null && body.isSuccess()) {
                target.resumeWith(body != null ? body.getData() : obj);
            } else {
                String str;
                // A null body gets the fallback code and a null message. Otherwise the body's
                // status number is used, so status 1001 gives code "1001".
                if (body == null || (str = Integer.valueOf(body.getStatus()).toString()) == null) {
                    str = AppHelper.removeMarkers("0");
                }
                if (body != null) {
                    msg = body.getMsg();
                    obj = msg;
                }
                NetException netException = new NetException(str, msg);
                target.resumeWith(new Result.Failure(netException));
            }
        }
    }

    @Override
    public final void onFailure(Call<BaseResponse<Object>> call, Throwable th) {
        // I/O errors and body conversion errors arrive here, and the coroutine is resumed with the
        // throwable itself as a failure.
        Result.Failure failure = new Result.Failure(th);
        this.continuation.resumeWith(failure);
    }
}
