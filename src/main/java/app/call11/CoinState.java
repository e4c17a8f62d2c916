/*
 * Mutable holder for a coin balance and a rate, compared and hashed by both values.
 */
package app.call11;

import textformat.StringAppender;

import app.text.StringDecoder;

public final class CoinState {
    public int coins = 0;
    /**
     * -1 marks a rate that is not yet known; CoinsPresenter fills it only while it is negative.
     */
    public int rate = -1;

    public CoinState() {
        this(0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoinState)) {
            return false;
        }
        CoinState state = (CoinState) other;
        if (coins != state.coins) {
            return false;
        }
        return rate == state.rate;
    }

    @Override
    public final int hashCode() {
        // Combines both fields, so coins 10 and rate 5 give 315.
        return coins * 31 + rate;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode("Cal(lPa)yDa*ta(+coi,ns="));
        StringAppender.appendValue(builder, coins, ", r(ate)=");
        return StringAppender.appendAndClose(builder, rate, ')');
    }

    /**
     * The argument is ignored, so the fields keep their defaults of 0 coins and rate -1.
     */
    public CoinState(int mask) {}
}
