/*
 * Immutable value holding a round's id, player count, duration and winner; its equality, hash and
 * text are built from all four fields.
 */
package app.model;

import app.format.IntFormatter;
import app.text.StringDecoder;

public final class RoundResult {
    public final long roundId;
    public final int players;
    public final long duration;
    public final int winner;

    public RoundResult() {
        // Builds a result with every field zero.
        this(0, 0, 0L, 0L);
    }

    /**
     * The argument order differs from the field order: players and winner come first, then roundId
     * and duration.
     */
    public RoundResult(int players, int winner, long roundId, long duration) {
        this.roundId = roundId;
        this.players = players;
        this.duration = duration;
        this.winner = winner;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once; any other object must be a RoundResult with all
        // four fields matching.
        if (this != obj) {
            if (!(obj instanceof RoundResult)) {
                return false;
            }
            RoundResult roundResult = (RoundResult) obj;
            if (this.roundId != roundResult.roundId || this.players != roundResult.players || this.duration != roundResult.duration || this.winner != roundResult.winner) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        long j = this.roundId;
        // Folds each long to an int by XORing its halves, then combines the fields with multiplier
        // 31. For roundId 1, players 2, duration 0 and winner 0: (31+2)*31 = 1023, then 1023*31 =
        // 31713.
        int i = (((((int) (j ^ (j >>> 32))) * 31) + this.players) * 31) + ((int) (this.duration ^ (this.duration >>> 32)));
        return this.winner + (i * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.removeMarkers("Fun(Gam)eRe*sul+t(w,ine-r="));
        // Each field is passed with the following label to StringAppender, and winner is closed
        // with ')'.
        app.strings.StringAppender.append(sb, this.roundId, ", w(ine)rRe*sul+t=");
        app.strings.StringAppender.append(sb, this.players, ", l(ose)r=");
        app.strings.StringAppender.append(sb, this.duration, ", l(ose)rRe*sul+t=");
        return IntFormatter.appendIntAndChar(sb, this.winner, ')');
    }
}
