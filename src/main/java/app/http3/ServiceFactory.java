/*
 * Caches one ApiService keyed by its class, building it on the first call with the shared HTTP
 * client and a flow call adapter.
 */
package app.http3;

import java.util.LinkedHashMap;

import app.http.HttpServiceBuilder;
import flow.adapter.FlowCallAdapterFactory;

public final class ServiceFactory {

    public static final LinkedHashMap serviceCache = new LinkedHashMap<>();

    /** Returns the cached {@link ApiService}, building it for the given host on first use. */
    public static final Object create(String host) {
        // Locking the cache means concurrent first calls build only one service.
        synchronized (serviceCache) {
            Object
            service = serviceCache.get(ApiService.class);

            // The host is used only when building, so later calls with a different host still get
            // the service built for the first host.
            if (service == null) {
                HttpServiceBuilder builder = new HttpServiceBuilder(host);

                builder.client = HttpClientHolder.lazyClient.getValue();

                FlowCallAdapterFactory factory = new FlowCallAdapterFactory();
                builder.callAdapterFactories.add(factory);

                service = builder.create(ApiService.class);

                serviceCache.put(ApiService.class, service);
            }

            return service;
        }
    }
}
