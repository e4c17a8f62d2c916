/*
 * Lazily builds the FeedbackApi service and caches it in a static map, keyed by its interface
 * class and held through a WeakReference. Callers share one instance while something still holds
 * it, and a fresh one is built after it is collected. The baseUrl is used only when building, so a
 * later call with another URL still gets the cached service.
 */
package app.feedback;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import app.network.gson.GsonConverterFactory;
import app.http.HttpServiceBuilder;
import app.network7.FlowCallAdapterFactory;

public final class FeedbackApiFactory {
    // Services keyed by their interface, held weakly
    public static final LinkedHashMap instanceCache = new LinkedHashMap();

    public static final Object getOrCreate(String baseUrl) {
        Object service;
        LinkedHashMap cache = instanceCache;
        // Lookup, creation and put all happen under the map's lock, so two threads cannot both
        // miss the cache and build separate services.
        synchronized (cache) {
            Reference reference = (WeakReference) cache.get(FeedbackApi.class);
            service = reference != null ? reference.get() : null;
            if (service == null) {
                HttpServiceBuilder httpServiceBuilder = new HttpServiceBuilder(baseUrl);
                httpServiceBuilder.client = ClientHolder.INSTANCE.getClient();
                httpServiceBuilder.useGson = false;
                Gson gson = new Gson();
                GsonConverterFactory factory = new GsonConverterFactory(gson);
                httpServiceBuilder.converterFactories.add(factory);
                FlowCallAdapterFactory flowFactory = new FlowCallAdapterFactory();
                httpServiceBuilder.callAdapterFactories.add(flowFactory);
                Class<FeedbackApi> serviceClass = FeedbackApi.class;
                Object created = httpServiceBuilder.create(FeedbackApi.class);
                cache.put(serviceClass, new WeakReference(created));
                service = created;
            }
        }
        return service;
    }
}
