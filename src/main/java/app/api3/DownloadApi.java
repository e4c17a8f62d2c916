/*
 * Declares two streaming GET downloads against URLs given in full at call time. downloadRange adds
 * a Range header and returns the whole Response, so its status and headers can be checked.
 */
package app.api3;

import retrofit2.http.Header;
import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.http.Streaming;

import okhttp3.ResponseBody;
import kotlin.coroutines.Continuation;

public interface DownloadApi {
    @GET
    @Streaming
    Object download(@Url String str, Continuation<? super ResponseBody> continuation);

    @GET
    @Streaming
    Object downloadRange(@Header("RANGE") String str, @Url String str2, Continuation<? super retrofit2.Response<ResponseBody>> continuation);
}
