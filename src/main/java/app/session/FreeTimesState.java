/*
 * Immutable pair of an ExhaustedLevel and a count, with equality on both fields and a labelled
 * toString. The three-argument constructor, which the no-argument one uses, treats bit 0 of its
 * mask as a request for the NONE level and always sets the count to 0.
 */
package app.session;

public final class FreeTimesState {
    public final ExhaustedLevel state;
    public final int count;

    public FreeTimesState() {
        // Mask 3 has bit 0 set, so the null state is replaced by IM_FREE_TIMES_EXHAUSTED_NONE; the
        // result is NONE with count 0.
        this((ExhaustedLevel) null, 3, 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FreeTimesState)) {
            return false;
        }
        FreeTimesState other = (FreeTimesState) o;
        if (this.state != other.state) {
            return false;
        }
        return this.count == other.count;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null state; the default instance meets this because its state is NONE.
        return this.state.hashCode() * 31 + this.count;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(app.text.AppHelper.removeMarkers("Get(Cha)tDe*tai+lCo,nfi-gRs.p(f/ree0_ti1mes2_ex3hau4ste5d=")).append(this.state);
        sb.append(app.text.AppHelper.removeMarkers(", f(ree)ImT*ime+s="));
        return app.format.TaskFailureLogger.appendIntAndChar(sb, this.count, ')');
    }

    public FreeTimesState(ExhaustedLevel state, int count) {
        this.state = state;
        this.count = count;
    }

    public FreeTimesState(ExhaustedLevel state, int mask, int marker) {
        this((mask & 1) != 0 ? ExhaustedLevel.IM_FREE_TIMES_EXHAUSTED_NONE : state, 0);
    }
}
