/*
 * Reads the type argument of an anonymous subclass by reflection and stores it in a static
 * ConcurrentHashMap shared by all instances. The static block caches the List<String> type when
 * the class initializes.
 */
package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TypeToken2<T> {
    public static final ConcurrentHashMap typeCache = new ConcurrentHashMap(16, 0.75f, 1);

    static {
        new TypeToken2<List<String>>() {
        };
    }

    public TypeToken2() {
        // A ClassCastException is thrown when the direct superclass is not parameterized, for
        // example on a plain new TypeToken2().
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ConcurrentHashMap cache = typeCache;
        if (((Type) cache.get(type)) == null) {
            cache.putIfAbsent(type, type);
            type = (Type) cache.get(type);
        }
    }
}
