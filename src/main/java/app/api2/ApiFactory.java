/*
 * Lazily builds the ResourceApi service and caches it in a static map keyed by interface class.
 * The map holds weak references, so once the service is collected the next call builds a fresh
 * one. Locking on the map means concurrent callers cannot build two instances at once.
 */
package app.api2;

import app.http.HttpServiceBuilder;
import app.locator.OfflineManager;
import app.network.coroutine.ResponseResultAdapterFactory;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import okhttp3.OkHttpClient;

public final class ApiFactory {
    public static final LinkedHashMap instances = new LinkedHashMap<>();

    public static final ResourceApi getResourceApi() {
        LinkedHashMap linkedHashMap = instances;
        Object obj;
        synchronized (linkedHashMap) {
            Reference reference = (WeakReference) linkedHashMap.get(ResourceApi.class);
            obj = reference != null ? reference.get() : null;
            if (obj == null) {
                OfflineManager.INSTANCE.getClass();

                // Each build reads the currently configured host and reuses the shared download
                // client, so config changes take effect only after the cached instance is
                // collected.
                HttpServiceBuilder httpServiceBuilder = new HttpServiceBuilder(OfflineManager.INSTANCE.getConfig().getHost());
                httpServiceBuilder.client = SharedClientHolder.INSTANCE.getDownloadClient();
                httpServiceBuilder.useGson = false;
                ResponseResultAdapterFactory gsonConverterFactory = new ResponseResultAdapterFactory(
                        new Gson()); // 使用Gson序列化和反序列化
                httpServiceBuilder.callAdapterFactories.add(gsonConverterFactory);
                obj = httpServiceBuilder.create(ResourceApi.class);

                linkedHashMap.put(ResourceApi.class, new WeakReference<>(obj)); // 将服务实例存入弱引用映射
            }
        }
        return (ResourceApi) obj;
    }
}
