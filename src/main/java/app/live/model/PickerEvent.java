/*
 * Closed set of picker outcomes, modelled as three stateless nested types that each have one
 * shared instance. Equality is by type, so any Close equals any other Close. Each type returns its
 * own constant hash code to stay consistent with that rule. Callers can compare with equals or
 * with instanceof, and the shared instances avoid new allocations.
 */
package app.live.model;

import app.text.AppHelper;

public interface PickerEvent {
    public final class Close implements PickerEvent {
        /**
         * The value to pass and compare against; a newly constructed Close still compares equal to
         * it.
         */
        public static final Close instance = new Close();

        public final boolean equals(Object other) {
            return this == other || (other instanceof Close);
        }

        public final int hashCode() {
            return -417985305;
        }

        public final String toString() {
            return AppHelper.removeMarkers("Clo(se");
        }
    }

    public final class RepeatSelect implements PickerEvent {
        public static final RepeatSelect instance = new RepeatSelect();

        public final boolean equals(Object other) {
            return this == other || (other instanceof RepeatSelect);
        }

        public final int hashCode() {
            return -2074516312;
        }

        public final String toString() {
            return AppHelper.removeMarkers("Rep(eat)Sel*ect");
        }
    }

    public final class NotComplete implements PickerEvent {
        public static final NotComplete instance = new NotComplete();

        public final boolean equals(Object other) {
            return this == other || (other instanceof NotComplete);
        }

        public final int hashCode() {
            return -1002062629;
        }

        public final String toString() {
            return AppHelper.removeMarkers("Not(Com)ple*te");
        }
    }
}
