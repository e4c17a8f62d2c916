package imagedecode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps one non-null value. getSize always reports 1, recycle does nothing, and the class returned
 * is the value's runtime class.
 */
public class SimpleResource<T> implements Resource<T> {
    public final T value;

    public SimpleResource(T value) {
        Preconditions.checkNotNull(value);
        this.value = value;

    }

    @Override
    public final Class<T> getResourceClass() {
        return (Class<T>)value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }

    @Override public final int getSize() {
        return 1;
    }

    @Override public final void recycle() {

    }
}
