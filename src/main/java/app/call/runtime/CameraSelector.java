/*
 * Selects cameras by passing a set of candidates through an ordered chain of filters. The Builder
 * collects filters in insertion order, and build hands its set to a new selector. The two defaults
 * are built once, each with a single lens-facing filter, using values 0 and 1. filter applies each
 * filter to the previous filter's output and rejects any empty result or any result that strays
 * outside the survivors so far.
 */
package app.call.runtime;

import app.call.ui2.CameraIdFilter;
import app.call.ui2.CameraInfo;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA;
    public static final CameraSelector DEFAULT_FRONT_CAMERA;
    public LinkedHashSet<CameraFilter> cameraFilters;

    public static final class Builder {
        public final LinkedHashSet<CameraFilter> cameraFilters;

        /**
         * Each call adds one more filter to the chain.
         */
        public final void addCameraId(int i) {
            CameraIdFilter cameraIdFilter = new CameraIdFilter();
            cameraIdFilter.lensFacing = i;
            this.cameraFilters.add(cameraIdFilter);
        }

        public final CameraSelector build() {
            CameraSelector cameraSelector = new CameraSelector(0);
            // The selector takes the builder's own set, not a copy, so filters added to this
            // builder later also reach the selector.
            cameraSelector.cameraFilters = this.cameraFilters;
            return cameraSelector;
        }

        public Builder() {
            this.cameraFilters = new LinkedHashSet<>();
        }

        public Builder(LinkedHashSet<CameraFilter> linkedHashSet) {
            // Copies the given set so the new builder's additions do not change it.
            this.cameraFilters = new LinkedHashSet<>(linkedHashSet);
        }
    }

    static {
        Builder builder = new Builder();
        builder.addCameraId(0);
        DEFAULT_BACK_CAMERA = builder.build();
        Builder builder2 = new Builder();
        builder2.addCameraId(1);
        DEFAULT_FRONT_CAMERA = builder2.build();
    }

    public final LinkedHashSet<CameraInfo> filter(LinkedHashSet<CameraInfo> set) {
        // Running set of candidates that every filter's output must fit inside; it narrows as each
        // filter passes.
        Collection linkedHashSet = new LinkedHashSet<>(set);
        LinkedHashSet linkedHashSet2 = new LinkedHashSet<>(set);
        for (CameraFilter filter : this.cameraFilters) {
            linkedHashSet2 = filter.filter(linkedHashSet2);
            if (!linkedHashSet2.isEmpty()) {
                // Example: with input {A, B, C}, a filter returning {B} narrows the running set to
                // {B}; a later filter returning {A} then throws.
                if (linkedHashSet.containsAll(linkedHashSet2)) {
                    linkedHashSet.retainAll(linkedHashSet2);
                } else {
                    throw new IllegalArgumentException("The output isn't contained in the input.");
                }
            } else {
                throw new IllegalArgumentException("No available camera can be found.");
            }
        }
        // With no filters the result is a copy of the input; otherwise it is the last filter's
        // output, in that filter's order.
        LinkedHashSet<CameraInfo> linkedHashSet3 = new LinkedHashSet<>();
        for (Object imageSource : linkedHashSet2) {
            linkedHashSet3.add((CameraInfo) (ImageSource) imageSource);
        }
        return linkedHashSet3;
    }

    public CameraSelector() {
        throw null;
    }

    public CameraSelector(int i) {
    }
}
