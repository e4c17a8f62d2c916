/*
 * Holds two longs that never change, compared field by field in equals.
 */
package app.util.collect;

import androidx.appcompat.app.EW;
import app.strings.StringFieldAppender;
import app.text.AppHelper;

/**
 * Неизменяемая пара long'ов.
 */
public final class LongPair2 {
    public final long first;
    public final long second;

    public LongPair2(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LongPair2)) return false;
        LongPair2 longPair = (LongPair2) o;
        return first == longPair.first &&
                second == longPair.second;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, then combined as 31 *
        // h1 + h2; for (1, 2) that is 31 + 2 = 33.
        return (int) (first ^ (first >>> 32)) * 31 +
                (int) (second ^ (second >>> 32));
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.t("Lon(gLo)ngP*air+(fi,rst-="));
        EW.zo(builder, first, ", s(eco)nd=");
        return StringFieldAppender.appendAndBuild(builder, second, ")");
    }
}
