// Stand-in for CameraX core (androidx.camera.core.impl.MutableOptionsBundle; camera-core is not served here): a
// Config whose options can be set, kept in the order they were first set (CameraX sorts them by id; the order is
// not read here). Written from CaptureConfig.Builder's implementation options and TextBuilders.mergeMaps (values
// set with a priority: one replaces a value set with the same or a lower priority).
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableOptionsBundle implements Config {

    private final Map<Option<?>, Object> mOptions = new LinkedHashMap<>();

    private final Map<Option<?>, OptionPriority> mPriorities = new HashMap<>();

    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    /** A bundle holding a copy of other's options, each with its priority. */
    public static MutableOptionsBundle from(Config other) {
        MutableOptionsBundle bundle = new MutableOptionsBundle();
        for (Option<?> option : other.listOptions()) {
            bundle.mOptions.put(option, other.retrieveOption(option));
            bundle.mPriorities.put(option, other.getOptionPriority(option));
        }
        return bundle;
    }

    /** Sets the value of option, replacing any earlier one. */
    public <ValueT> void insertOption(Option<ValueT> option, ValueT value) {
        mOptions.put(option, value);
        mPriorities.put(option, OptionPriority.OPTIONAL);
    }

    /**
     * Sets the value of option with a priority. An earlier value set with a higher priority is
     * kept; otherwise the new value replaces it.
     */
    public <ValueT> void insertOption(Option<ValueT> option, OptionPriority priority, ValueT value) {
        OptionPriority existing = mPriorities.get(option);
        if (mOptions.containsKey(option) && existing != null && existing.ordinal() < priority.ordinal()) {
            return;
        }
        mOptions.put(option, value);
        mPriorities.put(option, priority);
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

    @Override
    public OptionPriority getOptionPriority(Option<?> opt) {
        if (!mOptions.containsKey(opt)) {
            throw new IllegalArgumentException("Option does not exist: " + opt);
        }
        OptionPriority priority = mPriorities.get(opt);
        return priority != null ? priority : OptionPriority.OPTIONAL;
    }
}
