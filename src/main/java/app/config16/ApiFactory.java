/*
 * Builds and caches the HTTP service for ConfigApi. getService looks the interface up in a shared
 * map of weak references while holding the map's lock, and calls createService when nothing is
 * cached or the old instance was collected. createService takes the base URL from
 * ConfigManager.configInfo, turns on the client options and reuses the shared OkHttpClient.
 */
package app.config16;

import app.cloudconfig.api.ConfigSettings;
import app.http.ClientProvider;
import app.http.HttpServiceBuilder;
import app.network.coroutine.CoroutineCall;
import app.text.AppHelper;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public final class ApiFactory {
    public static final LinkedHashMap instances = new LinkedHashMap();

    public static final Object createService() {
        ConfigSettings info = ConfigManager.configInfo;
        String baseUrl = info == null ? null : info.host;
        // Fallback for when there is no config info yet or it carries no host.
        if (baseUrl == null) {
            baseUrl = AppHelper.removeMarkers("");
        }
        HttpServiceBuilder builder = new HttpServiceBuilder(baseUrl);
        ClientProvider options = builder.clientProvider;
        options.retryEnabled = true;
        options.loggingEnabled = true;
        options.redirectsEnabled = true;
        options.cacheEnabled = true;
        builder.client = (OkHttpClient) ConfigHolder.config.getValue();
        // The adapter lets ConfigApi methods return CoroutineCall.
        builder.callAdapterFactories.add(new CoroutineCall.AdapterFactory());
        return builder.create(ConfigApi.class);
    }

    public static final Object getService() {
        LinkedHashMap linkedHashMap = instances;
        Object instance;
        // Locking the map stops two concurrent callers from each creating and caching an instance.
        synchronized (linkedHashMap) {
            Reference weakReference = (WeakReference) linkedHashMap.get(ConfigApi.class);
            instance = weakReference == null ? null : weakReference.get();
            // Null both on first use and after the weak reference was cleared, so the service is
            // rebuilt and cached again.
            if (instance == null) {
                instance = ApiFactory.createService();
                linkedHashMap.put(ConfigApi.class, new WeakReference(instance));
            }
        }
        return instance;
    }
}
