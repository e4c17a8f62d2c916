/*
 * Builds the LogApi service on first request and keeps it in a class-keyed map of weak references.
 * Later calls reuse it until the collector clears it, and the next call then builds a new one. The
 * base URL comes from the runtime config, and the client uses the network settings with cache,
 * retry and gzip switched on.
 */
package app.config5;

import app.config6.LogConfig;
import app.context.AppRuntime;
import app.http.ClientProvider;
import app.http.HttpServiceBuilder;
import app.text.AppHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public final class ApiFactory {
    public static final LinkedHashMap<Class<?>, Reference<Object>> instances = new LinkedHashMap<>();

    public static final Object getInstance() {
        Object instance;
        synchronized (instances) {
            Reference<Object> ref = instances.get(LogApi.class);
            // A cleared weak reference reads as null and triggers a rebuild.
            instance = ref == null ? null : ref.get();
            if (instance == null) {
                LogConfig config = AppRuntime.Companion.getInstance().getConfig();
                String baseUrl = config == null || config.baseUrl == null ? AppHelper.removeMarkers("") : config.baseUrl;
                HttpServiceBuilder builder = new HttpServiceBuilder(baseUrl);
                builder.client = NetworkSettingsKt.getSettings();
                ClientProvider clientProvider = builder.clientProvider;
                clientProvider.cacheEnabled = true;
                clientProvider.retryEnabled = true;
                clientProvider.gzipEnabled = true;
                instance = builder.create(LogApi.class);
                instances.put(LogApi.class, new WeakReference<>(instance));
            }
        }
        return instance;
    }
}
