package app.intercept;

import java.io.IOException;

import app.codec2.Codec;
import app.text.AppHelper;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Decodes the body of a successful response through the network codec when the response says it
 * is encrypted (the response_enable_crypto header CryptoStatsInterceptor reports, "0" when absent).
 * A body the codec cannot decode is passed on as received.
 */
public final class ResponseDecodeInterceptor implements Interceptor {
    private final Codec codec;

    public ResponseDecodeInterceptor(Codec codec) {
        this.codec = codec;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            return response;
        }
        String zero = AppHelper.removeMarkers("0");
        if (zero.equals(response.header(AppHelper.removeMarkers("res(pon)se_*ena+ble,_cr-ypt.o"), zero))) {
            return response;
        }
        MediaType contentType = body.contentType();
        String text = body.string();
        String decoded = null;
        try {
            decoded = codec.decode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String content = decoded != null ? decoded : text;
        return response.newBuilder().body(ResponseBody.create(content, contentType)).build();
    }
}
