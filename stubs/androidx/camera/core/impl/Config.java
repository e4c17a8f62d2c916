// Stand-in for CameraX core (androidx.camera.core.impl.Config; camera-core is not served here): a read-only set of
// options, each under its Option key. Written from app.call.runtime.TakePictureTransform (ImageCapture's
// issueTakePicture copies a capture config's options and sets the rotation and JPEG quality options).
package androidx.camera.core.impl;

import java.util.Set;

public interface Config {

    /** Whether this configuration holds a value for id. */
    boolean containsOption(Option<?> id);

    /** The value held for id; IllegalArgumentException when there is none. */
    <ValueT> ValueT retrieveOption(Option<ValueT> id);

    /** The value held for id, or valueIfMissing when there is none. */
    default <ValueT> ValueT retrieveOption(Option<ValueT> id, ValueT valueIfMissing) {
        return containsOption(id) ? retrieveOption(id) : valueIfMissing;
    }

    /** The keys of the options held, in their order. */
    Set<Option<?>> listOptions();

    /** The priority the value held for opt was set with (OPTIONAL for one set without a priority). */
    OptionPriority getOptionPriority(Option<?> opt);

    /**
     * How strongly a value holds against another value for the same option when configurations
     * are merged (TextBuilders.mergeMaps copies each value with its priority): a value replaces one
     * set with the same or a lower priority. Highest first.
     */
    enum OptionPriority {
        ALWAYS_OVERRIDE,
        REQUIRED,
        OPTIONAL
    }

    /** The key of one option: its id and the class of its value. */
    final class Option<T> {
        private final String mId;
        private final Class<?> mValueClass;

        private Option(String id, Class<?> valueClass) {
            this.mId = id;
            this.mValueClass = valueClass;
        }

        public static <T> Option<T> create(String id, Class<?> valueClass) {
            return new Option<>(id, valueClass);
        }

        public String getId() {
            return mId;
        }

        public Class<?> getValueClass() {
            return mValueClass;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Option && mId.equals(((Option<?>) other).mId);
        }

        @Override
        public int hashCode() {
            return mId.hashCode();
        }

        @Override
        public String toString() {
            return "Option{id=" + mId + "}";
        }
    }
}
