/*
 * Base for object pools: an unsynchronized list of spare objects plus a factory that subclasses
 * use to make new ones.
 */
package app.pool;

import java.util.ArrayList;

import app.marker.Marker;

public class ObjectPool implements Marker {
    public final ArrayList<Object> items = new ArrayList<>();
    public final ObjectPool.Factory<Object> factory;

    public ObjectPool(ObjectPool.Factory<Object> factory) {
        this.factory = factory;
    }

    public interface Factory<T> {
        T create();
    }
}
