/*
 * Converts any exception thrown while the request proceeds down the OkHttp chain into a synthetic
 * 400 response, so callers get a Response object instead; the failure text is carried in both the
 * body and the status message.
 */
package app.http2;

import app.text.AppHelper;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 拦截器，请求异常时返回 400 响应而不是抛出异常
 */
public final class ErrorResponseInterceptor implements okhttp3.Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chainIns) {
        Request request = chainIns.request();

        Response outputResponse;
        try {
            // Catching Exception, not only IOException, also turns runtime failures from later
            // interceptors into the same 400 response.
            outputResponse = chainIns.proceed(request);
        } catch (Exception exception) {
            ResponseBody responseBody = ResponseBody.Companion.create(MediaType.Companion.get(AppHelper.removeMarkers("app(lic)ati*on/+jso,n;c-har.set/=ut0f-8")), AppHelper.removeMarkers("") + exception.getMessage());

            // Response.Builder needs a request and a protocol to build, so the original request
            // and HTTP/1.1 are set; the message joins the request host and the exception text.
            outputResponse = new Response.Builder()
                    .code(400)
                    .message(String.format(AppHelper.removeMarkers("%s=(=>E)xce*pti+on:,%s"), chainIns.request().url().host(), exception.getMessage()))
                    .request(request)
                    .body(responseBody)
                    .protocol(Protocol.HTTP_1_1)
                    .build();
        }

        return outputResponse;
    }
}
