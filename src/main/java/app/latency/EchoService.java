/*
 * Sends one POST request to a fixed path under a given host or URL and suspends until OkHttp
 * answers. postEcho bridges OkHttp's callback to a coroutine through a SafeContinuation. The
 * callback resumes it with the Response on success or with the IOException on failure. The caller
 * receives the open Response and must close it.
 */
package app.latency;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.Result;
import kotlin.Lazy;

import app.api4.Logger;

import app.text.AppHelper;

import loops.LoopCounter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.shim.ServiceLoaderUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class EchoService {
  public static final String logTag = AppHelper.removeMarkers("Ech(oSe)rvi*ce");

  /**
   * One client is shared by every call, with a 30-second read timeout and retry on connection
   * failure, so its connection pool is reused.
   */
  public static final OkHttpClient httpClient = (new OkHttpClient.Builder()).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();

  public static Object postEcho(String postId, Continuation continuation) {
    // intercepted makes the resume run on the caller's dispatcher rather than on OkHttp's callback
    // thread.
    SafeContinuation safeContinuation = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));

    String requestUrl = postId;
    String string;

    // Input without the expected prefix is treated as a bare host. A prefix, "://", the host and
    // the fixed path are joined through ServiceLoaderUtils.buildLabel. Otherwise the path is
    // appended directly to the given URL.
    if (!requestUrl.startsWith(AppHelper.removeMarkers("htt(p"))) {
      String fullUrl = ServiceLoaderUtils.buildLabel("://", LoopCounter.newBuilder(AppHelper.removeMarkers("htt(ps")), postId,
          "/sg(w/a)pi/*wrp+c/a,pi.-gat.ewa/y.c0pro1xy/2CPr3oxy4.Ec5ho");
      string = fullUrl;
    } else {
      string = postId.concat(AppHelper.removeMarkers("/sg(w/a)pi/*wrp+c/a,pi.-gat.ewa/y.c0pro1xy/2CPr3oxy4.Ec5ho"));
    }


    Request.Builder builder = new Request.Builder();

    MediaType mediaType = MediaType.Companion.parse(AppHelper.removeMarkers("app(lic)ati*on/+jso,n"));

    // The body and both headers are fixed, so only the URL changes between calls.
    RequestBody body = RequestBody.Companion.create(AppHelper.removeMarkers("{\"d(ata)\":\"*aGV+sbG,8gd-29y.bGQ/=\"}"), mediaType);
    Request request = builder.url(string).header(AppHelper.removeMarkers("Con(ten)t-T*ype"), AppHelper.removeMarkers("app(lic)ati*on/+jso,n")).header(AppHelper.removeMarkers("x-p(ubp)ara*-bi+n"), AppHelper.removeMarkers("{}")).post(body).build();

    Lazy logger = TestLogger.logger;
    TestLogger.log(logTag, AppHelper.removeMarkers("req(ues)t: ") + request);

    OkHttpClient client = httpClient;
    if (client != null) {
      Call call = client.newCall(request);
      if (call != null) {
        call.enqueue(new Callback() {
          @Override
          public final void onFailure(Call call, IOException e) {
            Lazy logger = TestLogger.logger;
            String tag = EchoService.logTag;
            String message = AppHelper.removeMarkers("req(ues)t f*ail+ure,: ") + e.getMessage();
            ((Logger) TestLogger.logger.getValue()).e(AppHelper.removeMarkers("[Ec(ho]").concat(tag == null ? AppHelper.removeMarkers("") : tag), message);

            // Resuming with a failure makes getOrThrow, or the later resume of the caller, throw
            // this IOException.
            safeContinuation.resumeWith(new Result.Failure(e));
          }

          @Override
          public final void onResponse(Call call, Response response) {
            // The response is handed over unread and unclosed, so the caller owns it.
            safeContinuation.resumeWith(response);

            Lazy logger = TestLogger.logger;
            TestLogger.log(logTag, AppHelper.removeMarkers("req(ues)t s*ucc+ess,: ") + response);
          }
        });
      }
    }

    // Returns COROUTINE_SUSPENDED if the callback has not fired yet. Returns the Response if it
    // already arrived, and throws if the request already failed.
    Object result = safeContinuation.getOrThrow();
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    return result;
  }
}
