/*
 * Abstract parent of two immutable value types, UserState and AnchorState, each holding a pair of
 * long amounts named primary and secondary. Each subclass defines equality by its own class and
 * both fields, with a matching hash, and builds its text from StringDecoder labels plus the two
 * numbers. A UserState and an AnchorState with the same numbers are not equal, because each equals
 * checks its own type.
 */
package app.profile;

import app.text.StringDecoder;
import textformat.StringAppender;

public abstract class AvatarState {

    public static final class UserState extends AvatarState {
        public final long primary;
        public final long secondary;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserState)) {
                return false;
            }
            UserState userState = (UserState) obj;
            return this.primary == userState.primary && this.secondary == userState.secondary;
        }

        @Override
        public final int hashCode() {
            long j = this.primary;
            long j2 = this.secondary;
            // Folds each long to an int by XORing its high and low halves, then combines them as
            // 31*h(primary) + h(secondary); for example, primary=1 and secondary=2 give 31*1+2 =
            // 33.
            return (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("Use(r(c)oin*s="));
            androidx.appcompat.app.EW.zo(builder, this.primary, ", b(ean)s=");
            return StringAppender.appendAndBuild(builder, this.secondary, ')');
        }

        public UserState(long j, long j2) {
            this.primary = j;
            this.secondary = j2;
        }
    }

    public static final class AnchorState extends AvatarState {
        public final long primary;
        public final long secondary;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AnchorState)) {
                return false;
            }
            AnchorState anchorState = (AnchorState) obj;
            return this.primary == anchorState.primary && this.secondary == anchorState.secondary;
        }

        @Override
        public final int hashCode() {
            long j = this.primary;
            long j2 = this.secondary;
            // Same formula as UserState, so the two types hash alike for equal numbers; equals
            // still tells them apart by type.
            return (((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)));
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("Anc(hor)(go*lde+nBe,ans-="));
            androidx.appcompat.app.EW.zo(builder, this.primary, ", c(oin)s=");
            return StringAppender.appendAndBuild(builder, this.secondary, ')');
        }

        public AnchorState(long j, long j2) {
            this.primary = j;
            this.secondary = j2;
        }
    }
}
