// Stand-in for CameraX core (androidx.camera.core.impl.MutableOptionsBundle; camera-core is not served here): a
// Config whose options can be set, kept in the order they were first set (CameraX sorts them by id; the order is
// not read here). Written from CaptureConfig.Builder's implementation options.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableOptionsBundle implements Config {

    private final Map<Option<?>, Object> mOptions = new LinkedHashMap<>();

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    /** A bundle holding a copy of other's options. */
    public static MutableOptionsBundle from(Config other) {
        MutableOptionsBundle bundle = new MutableOptionsBundle();
        for (Option<?> option : other.listOptions()) {
            bundle.mOptions.put(option, other.retrieveOption(option));
        }
        return bundle;
    }

    /** Sets the value of option, replacing any earlier one. */
    public <ValueT> void insertOption(Option<ValueT> option, ValueT value) {
        mOptions.put(option, value);
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return mOptions.containsKey(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        if (!mOptions.containsKey(id)) {
            throw new IllegalArgumentException("Option does not exist: " + id);
        }
        return (ValueT) mOptions.get(id);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return Collections.unmodifiableSet(mOptions.keySet());
    }
}
