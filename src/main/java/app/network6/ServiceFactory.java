/*
 * Creates and caches the ApiService client per interface class, holding it only through a
 * WeakReference. Once the client is collected, the next call builds a new one. Lookup and creation
 * run inside a single lock on the map, so concurrent callers share one instance while it stays
 * reachable.
 */
package app.network6;

import activation.ActivationManager;
import app.config14.AppConfig;
import app.http.ClientProvider;
import app.http.HttpServiceBuilder;
import app.text.AppHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * 作用: ApiService 实例工厂（弱引用缓存）。
 */
public final class ServiceFactory {

  public static final LinkedHashMap<Class<?>, WeakReference<Object>> instances = new LinkedHashMap<>();

  public static ApiService getInstance() {
    synchronized (instances) {
      Object newlyCreated;

      Class<?> serviceClass = ApiService.class;

      WeakReference<Object> reference = instances.get(serviceClass);
      Object instance;

      // A missing entry and a cleared reference both lead to building a new client, which replaces
      // the stale entry.
      if ((reference != null) && ((instance = reference.get()) != null)) {
        return (ApiService) instance;
      } else {
        AppConfig config =
            ActivationManager.InstanceAccess
                .getDefaultRunner()
                .config;

        String baseUrl;

        // Without a config or a base URL, the result of removeMarkers is used as the base URL.
        if (config == null || (baseUrl = config.baseUrl) == null) {
          baseUrl = AppHelper.removeMarkers("");
        }

        HttpServiceBuilder httpServiceBuilder = new HttpServiceBuilder(baseUrl);

        ClientProvider clientProvider = httpServiceBuilder.clientProvider;

        clientProvider.loggingEnabled = true;
        clientProvider.retryEnabled = true;
        clientProvider.timeoutEnabled = true;

        // Adds LoggingInterceptor, which logs bodies only in debuggable builds.
        clientProvider.addInterceptor(new LoggingInterceptor());

        newlyCreated = httpServiceBuilder.create(serviceClass);
        instances.put(serviceClass, new WeakReference<>(newlyCreated));
        return (ApiService) newlyCreated;
      }
    }
  }

}
