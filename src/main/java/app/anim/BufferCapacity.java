/*
 * Describes a buffer size that is either unlimited, reported as Integer.MAX_VALUE, or a Buffered
 * value whose equality, hash and text all come from its capacity.
 */
package app.anim;

import app.format.IntFormatter;
import app.text.StringDecoder;

public interface BufferCapacity {
    int getBuffer();

    public static final class Unlimited implements BufferCapacity {

        /**
         * Unlimited has no state, so this one shared instance serves every caller.
         */
        public static final Unlimited INSTANCE = new Unlimited();

        @Override
        public final int getBuffer() {
            return Integer.MAX_VALUE;
        }
    }

    public static final class Buffered implements BufferCapacity {
        /**
         * Fixed at 3 for every instance, so all Buffered objects are equal and hash alike.
         */
        public final int capacity = 3;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Buffered)) {
                return false;
            }
            Buffered buffered = (Buffered) obj;
            return this.capacity == buffered.capacity;
        }

        @Override
        public final int getBuffer() {
            return this.capacity;
        }

        @Override
        public final int hashCode() {
            // The hash is the capacity itself, which stays consistent with equals because equals
            // compares only capacity.
            return this.capacity;
        }

        @Override
        public final String toString() {
            // Appends the marker-stripped label, then the capacity, then a closing parenthesis.
            return IntFormatter.appendIntAndChar(new StringBuilder().append(StringDecoder.removeMarkers("Dro(pOl)des*t(b+uff,er=")), this.capacity, ')');
        }
    }
}
