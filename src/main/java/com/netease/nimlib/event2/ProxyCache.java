/*
 * Returns one lazily created ServiceFactory instance per service interface, creating it under the
 * map's lock so that concurrent first calls share the same object. Classes that are not interfaces
 * are rejected with IllegalArgumentException.
 */
package com.netease.nimlib.event2;

import app.text.AppHelper;

import java.util.HashMap;
import java.util.Map;

public final class ProxyCache {

    private final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> T getService(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(AppHelper.decode("onl(y a)cce*pt +int,erf-ace.: ") + service);
        }
        synchronized (instances) {
            Object v = instances.get(service);
            if (v == null) {
                v = ServiceFactory.create(service);
                instances.put(service, v);
            }
            return (T) v;
        }
    }

}
