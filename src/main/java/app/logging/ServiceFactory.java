/*
 * Builds and caches service implementations, one per interface. getService reads the base URL from
 * the interface's ServiceBinding annotation and configures an HttpServiceBuilder with four
 * interceptors, a lenient Gson converter and two call adapter factories. It then creates the
 * service and stores it in a weak cache. create, createService, threadedApi and getInstance all
 * delegate to getService. The whole lookup and build runs under the cache's lock, so threads
 * asking for the same interface share one instance while it stays reachable.
 */
package app.logging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.Lazy;

import app.network.gson.GsonConverterFactory;
import app.core2.BooleanConstants;
import app.http.HttpServiceBuilder;
import app.net4.ServiceBinding;
import app.net4.ServiceType;
import app.text.AppHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;

public final class ServiceFactory {
    // Service instances are cached weakly per service interface
    public static final LinkedHashMap<Class<?>, WeakReference<Object>> instances = new LinkedHashMap<>();

    /**
     * The flags matter only when a new instance is built. A cached instance that is still
     * reachable is returned whatever flags are passed, so a later call with different flags gets
     * the earlier configuration.
     */
    public static final <T> T getService(Class<T> cls, boolean primaryFlag, boolean secondaryFlag) {
        LinkedHashMap<Class<?>, WeakReference<Object>> linkedHashMap = instances;
        Object service;
        synchronized (linkedHashMap) {
            Reference<Object> reference = linkedHashMap.get(cls);
            if (reference != null) {
                // get() returns null once the instance has been garbage-collected, which triggers
                // a rebuild just like a missing entry.
                service = reference.get();
            } else {
                service = null;
            }
            if (service == null) {
                ServiceBinding annotation = cls.getAnnotation(ServiceBinding.class);
                ServiceType serviceType;
                // An interface without the annotation, or whose annotation yields no service type,
                // is rejected with IllegalArgumentException before anything is built.
                if (annotation == null || (serviceType = annotation.service()) == null) {
                    throw new IllegalArgumentException(AppHelper.removeMarkers("Mis(sin)g A*pi +@Se,rvi-ceA.pi /Ann0ota1tio2n"));
                }
                String baseUrl = serviceType.baseUrl();
                // Lenient mode lets Gson accept JSON that is not strictly well-formed.
                Gson gson = new GsonBuilder().setLenient().create();
                HttpServiceBuilder builder = new HttpServiceBuilder(baseUrl);
                builder.clientProvider.fastFail = primaryFlag;
                Boolean checkedOff = BooleanConstants.CHECKED_OFF;
                // When CHECKED_OFF is true, cacheEnabled is forced to false whatever secondaryFlag
                // is. With CHECKED_OFF false and secondaryFlag true it is true.
                boolean secondary = checkedOff.booleanValue() ? false : secondaryFlag;
                builder.clientProvider.cacheEnabled = secondary;
                PassThroughInterceptor passThroughInterceptor = new PassThroughInterceptor();
                builder.clientProvider.addInterceptor(passThroughInterceptor);
                LoggingInterceptor2 configInterceptor = new LoggingInterceptor2(checkedOff);
                builder.clientProvider.addInterceptor(configInterceptor);
                LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
                // appendHeader reads this set without a guard, so it must be assigned before any
                // request. An empty set masks no header.
                loggingInterceptor.sensitiveHeaders = Collections.emptySet();
                builder.clientProvider.addInterceptor(loggingInterceptor);
                AuthInterceptor requestInterceptor = new AuthInterceptor();
                builder.clientProvider.addInterceptor(requestInterceptor);
                if (gson == null) {
                    throw new NullPointerException(AppHelper.removeMarkers("gso(n =)= n*ull"));
                }
                GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
                builder.converterFactories.add(converterFactory);
                FlowCallAdapterFactory flowAdapterFactory = new FlowCallAdapterFactory();
                builder.callAdapterFactories.add(flowAdapterFactory);
                ResultCallAdapterFactory resultAdapterFactory = new ResultCallAdapterFactory();
                builder.callAdapterFactories.add(resultAdapterFactory);
                service = builder.create(cls);
                // The map holds only a weak reference, so the instance can be collected once no
                // caller holds it.
                linkedHashMap.put(cls, new WeakReference<>(service));
            }
        }
        return (T) service;
    }

    /** Same as {@link #getService}, under the names its callers use. */
    public static <T> T create(Class<T> cls, boolean primaryFlag, boolean secondaryFlag) {
        return getService(cls, primaryFlag, secondaryFlag);
    }

    public static <T> T createService(Class<T> cls, boolean primaryFlag, boolean secondaryFlag) {
        return getService(cls, primaryFlag, secondaryFlag);
    }

    public static <T> T threadedApi(Class<T> cls, boolean primaryFlag, boolean secondaryFlag) {
        return getService(cls, primaryFlag, secondaryFlag);
    }

    public static <T> T getInstance(Class<T> cls, boolean primaryFlag, boolean secondaryFlag) {
        return getService(cls, primaryFlag, secondaryFlag);
    }
}
