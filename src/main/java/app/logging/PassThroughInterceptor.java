/*
 * An OkHttp interceptor that forwards each request to the rest of the chain and returns the
 * response as received, changing neither the request nor the response.
 */
package app.logging;

import java.io.IOException;
import java.nio.charset.Charset;

import app.text.AppHelper;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class PassThroughInterceptor implements Interceptor {
    public PassThroughInterceptor() {
        Charset.forName(AppHelper.removeMarkers("UTF(-8"));
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response proceed = chain.proceed(chain.request());
        proceed.request();
        return proceed;
    }
}
