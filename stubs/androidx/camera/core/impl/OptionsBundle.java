// Stand-in for CameraX core (androidx.camera.core.impl.OptionsBundle; camera-core is not served here): a read-only
// Config holding a copy of another configuration's options with their priorities. Written from
// TextBuilders.mergeMaps (the merged result, and the shared empty bundle when there is nothing to merge).
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.Set;

public final class OptionsBundle implements Config {

    private static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle(MutableOptionsBundle.create());

    private final MutableOptionsBundle mOptions;

    private OptionsBundle(MutableOptionsBundle options) {
        this.mOptions = options;
    }

    /** The shared bundle without options. */
    public static OptionsBundle emptyBundle() {
        return EMPTY_BUNDLE;
    }

    /** A read-only copy of config's options. */
    public static OptionsBundle from(Config config) {
        if (config instanceof OptionsBundle) {
            return (OptionsBundle) config;
        }
        return new OptionsBundle(MutableOptionsBundle.from(config));
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return mOptions.containsOption(id);
    }

    @Override
    public <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        return mOptions.retrieveOption(id);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return Collections.unmodifiableSet(mOptions.listOptions());
    }

    @Override
    public OptionPriority getOptionPriority(Option<?> opt) {
        return mOptions.getOptionPriority(opt);
    }
}
