/*
 * OkHttp interceptor that passes the request down the chain and, when any exception comes out,
 * returns a built response with code 90000 instead. That response carries the exception text as
 * its body and the request's host with the exception message as its status message, so callers
 * receive a response rather than an exception.
 */
package app.http3;

import java.io.IOException;
import java.util.Arrays;

import app.text.AppHelper;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Turns a failed call into a synthetic response with code 90000. */
public final class ErrorInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response
        response = null;

        Request request = chain.request();

        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // The body is the exception's toString, which includes its class name and message.
            String message = "" + e;

            ResponseBody body = ResponseBody.create(message, MediaType.parse(AppHelper.removeMarkers("app(lic)ati*on/+jso,n;c-har.set/=ut0f-8")));

            // The status message is formatted from two values, the request host and the exception
            // message; Arrays.copyOf only copies that two-element array.
            Response.Builder builder = new Response.Builder()
                .code(90000)
                .message(
                    String.format(AppHelper.removeMarkers("%s=(=>E)xce*pti+on:,%s"), Arrays.copyOf(
                            new Object[]{chain.request().url().host(), e.getMessage()},
                        2))
                )
                .request(request)
                .body(body)
                .protocol(Protocol.HTTP_1_1);

            response = builder.build();
        }

        // On success the response from proceed is returned unchanged.
        return response;
    }
}
