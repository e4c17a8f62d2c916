/*
 * Immutable set of three boolean flags, compared field by field, with a hash built like a 31-based
 * list hash and a labelled toString that lists each flag.
 */
package app.switches;

public final class SwitchState {
    public final boolean inviteAllowed;
    public final boolean muted;
    public final boolean dismissed;

    public SwitchState(boolean inviteAllowed, boolean muted, boolean dismissed) {
        this.inviteAllowed = inviteAllowed;
        this.muted = muted;
        this.dismissed = dismissed;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SwitchState)) {
            return false;
        }
        SwitchState other = (SwitchState) o;
        if (this.inviteAllowed != other.inviteAllowed) {
            return false;
        }
        if (this.muted != other.muted) {
            return false;
        }
        return this.dismissed == other.dismissed;
    }

    @Override
    public final int hashCode() {
        // Uses the Boolean.hashCode values, 1231 for true and 1237 for false; with all three false
        // the hash is 1237*993 = 1228341.
        return ((this.inviteAllowed ? 1231 : 1237) * 31 + (this.muted ? 1231 : 1237)) * 31 + (this.dismissed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(app.text.AppHelper.removeMarkers("Ope(rat)eTr*ans+lat,eSw-itc.hRe/sul0t(i1m="));
        app.util.BooleanAppender.appendBoolean(sb, this.inviteAllowed, ", l(ive)=");
        app.util.BooleanAppender.appendBoolean(sb, this.muted, ", c(all)=");
        return closers.BooleanCloser.close(sb, this.dismissed, ')');
    }
}
