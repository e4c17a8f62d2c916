/*
 * Immutable record of a type, an index and an expiry timestamp. It is compared field by field, has
 * a 31-based hash and a labelled toString ending in a parenthesis, and the no-argument form is all
 * zeros.
 */
package app.refresh;

public final class RefreshState {
    public final long expiresAt;
    public final int index;
    public final int type;

    public RefreshState() {
        this(0, 0, 0L);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RefreshState)) {
            return false;
        }
        RefreshState other = (RefreshState) o;
        if (this.type != other.type) {
            return false;
        }
        if (this.index != other.index) {
            return false;
        }
        return this.expiresAt == other.expiresAt;
    }

    @Override
    public final int hashCode() {
        // Type and index are combined with multiplier 31, and the expiry is folded from 64 to 32
        // bits; type 1, index 2, expiry 0 gives (1*31+2)*31 = 1023.
        int hash = (this.type * 31 + this.index) * 31;
        long j = this.expiresAt;
        return hash + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(app.text.StringDecoder.AppHelper.removeMarkers("Ref(res)hLo*wPr+ice,Fir-stC.har/ge(0lpf1rAc2tTy3pe="));
        sb.append(this.type).append(", l(pfr)Act*Act+ive,=");
        sb.append(this.index).append(", l(pfr)Act*Eff+ect,ive-Sec.=");
        return logging.LogFormatter.appendLongAndChar(sb, this.expiresAt, ')');
    }

    public RefreshState(int type, int index, long expiresAt) {
        this.type = type;
        this.index = index;
        this.expiresAt = expiresAt;
    }
}
