/*
 * Declares a Dismissal marker type with one singleton implementation, DismissAction. Every
 * DismissAction instance is equal to every other, and each has the same fixed hash code.
 */
package app.dialog;

import app.text.StringDecoder.AppHelper;

public interface Dismissal {
    public final class DismissAction implements Dismissal {
        public static final DismissAction INSTANCE = new DismissAction();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof DismissAction)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            return -691075738;
        }

        @Override
        public final String toString() {
            // The label is the literal passed through AppHelper.removeMarkers.
            return AppHelper.removeMarkers("Dis(mis)s");
        }
    }

}
