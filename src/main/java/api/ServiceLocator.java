/*
 * Lazily builds one RequestService and caches it in the shared instances map. The build runs under
 * a lock on that map and uses the app's HTTP client plus a Flow call adapter.
 */
package api;

import app.http.HttpServiceBuilder;
import flow.adapter.FlowCallAdapterFactory;

import java.util.LinkedHashMap;

public final class ServiceLocator {
    public static final Object getInstance(String str) {
        LinkedHashMap map = instances;
        Object service;
        synchronized (map) {
            // The cache key is the interface class alone, so str matters only on the first call;
            // later calls get the cached service whatever base URL they pass.
            service = map.get(RequestService.class);
            if (service == null) {
                HttpServiceBuilder httpServiceBuilder = new HttpServiceBuilder(str);
                httpServiceBuilder.client = HttpClientHolder.INSTANCE.getClient().getValue();
                FlowCallAdapterFactory flowCallAdapterFactory = new FlowCallAdapterFactory();
                httpServiceBuilder.callAdapterFactories.add(flowCallAdapterFactory);
                service = httpServiceBuilder.create(RequestService.class);
                map.put(RequestService.class, service);
            }
        }
        return service;
    }

    public static final LinkedHashMap instances = new LinkedHashMap<>();
}
