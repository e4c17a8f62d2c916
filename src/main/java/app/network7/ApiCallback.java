/*
 * Retrofit callback that turns a Result2 response into the resumption of a suspended coroutine.
 * Transport failures and HTTP error statuses resume with a failure. A body that is missing or not
 * marked successful resumes with a NetException carrying its status and message. Otherwise the
 * coroutine resumes with the body's data.
 */
package app.network7;

import com.alnera.lib.nettier.okhttp.NetException;

import kotlin.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.result2.Result2;

import app.text.AppHelper;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.Continuation;


public final class ApiCallback implements Callback<Result2<Object>> {
    public final Continuation continuation;

    public ApiCallback(CancellableContinuationImpl cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override 
    public final void onFailure(Call<Result2<Object>> call, Throwable th) {
        this.continuation.resumeWith(new Result.Failure(th));
    }

    @Override 
    public final void onResponse(Call<Result2<Object>> call, Response<Result2<Object>> response2) {
        Object data;
        okhttp3.Response response = response2.raw();
        if (!response.isSuccessful()) {
            // A non-2xx HTTP status becomes a NetException with the status code as text and the
            // reason message; for example, 404 gives code "404".
            this.continuation.resumeWith(new Result.Failure(new NetException(String.valueOf(response.code()), response.message())));
            return;
        }
        Result2 r2 = (Result2) response2.body();
        if (r2 == null || !r2.isSuccess()) {
            Integer status;
            String code;
            // Without a body or a status, the code falls back to the removeMarkers constant. The
            // message is null only when there is no body.
            if (r2 == null || (status = r2.getStatus()) == null || (code = String.valueOf(status.intValue())) == null) {
                code = AppHelper.removeMarkers("0");
            }
            this.continuation.resumeWith(new Result.Failure(new NetException(code, r2 != null ? r2.getMsg() : null)));
        } else {
            Continuation continuation = this.continuation;
            if (r2 != null) {
                data = r2.getData();
            } else {
                data = null;
            }
            continuation.resumeWith(data);
        }
    }
}
