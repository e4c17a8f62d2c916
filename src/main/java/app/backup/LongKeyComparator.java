package app.backup;

import kotlin.Pair;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Orders pairs by their second value. It throws ClassCastException unless every element is a Pair
 * holding a Long there.
 */
public final class LongKeyComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Pair left = (Pair) first;
        Pair right = (Pair) second;
        Long leftValue = (Long) left.getSecond();
        Long rightValue = (Long) right.getSecond();

        // Null values are handled by compareValues and are not unboxed here.
        return ComparisonsKt.compareValues(leftValue, rightValue);
    }
}
