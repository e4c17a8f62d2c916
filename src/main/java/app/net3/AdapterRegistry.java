/*
 * Keeps one static two-level map from service class to path to a pair of request and response
 * ProtoAdapters, filled through register. Both levels are LinkedHashMaps, so insertion order is
 * kept.
 */
package app.net3;

import com.squareup.wire.ProtoAdapter;

import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdapterRegistry {

    public static final LinkedHashMap<String, Map<String, Pair<ProtoAdapter<?>, ProtoAdapter<?>>>> registry = new LinkedHashMap<>();

    /**
     * The inner map is created on a service's first path. Registering the same path again replaces
     * its earlier pair.
     */
    public static void register(String serviceClass, String path, ProtoAdapter<?> requestAdapter, ProtoAdapter<?> responseAdapter) {
        Map registered;
        if (registry.containsKey(serviceClass)) {
            registered = (Map) registry.get(serviceClass);
        } else {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            registered = linkedHashMap;
            registry.put(serviceClass, linkedHashMap);
        }
        if (registered != null) {
            registered.put(path, new Pair<>(requestAdapter, responseAdapter));
        }
    }
}
