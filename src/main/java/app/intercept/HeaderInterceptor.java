package app.intercept;

import java.io.IOException;
import java.util.Map;

import app.config3.DomainState;
import app.config3.NetworkConfig;
import app.deviceinfo.DeviceInfoCollector;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the extra headers of the network state (DomainState.getHeaders) to every request. Without a
 * state or headers the request goes on unchanged.
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        NetworkConfig config = DeviceInfoCollector.getNetworkInfo();
        DomainState state = config.state;
        if (state == null) {
            return chain.proceed(request);
        }
        state.clear();
        Map<String, String> headers = state.getHeaders();
        state.reset();
        if (headers == null || headers.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();
            // Blank names and null values are skipped, as for the common parameters.
            if (name == null || name.trim().isEmpty() || value == null) {
                continue;
            }
            builder.header(name, value);
        }
        return chain.proceed(builder.build());
    }
}
