package app.backup;

import Kotlin.Pair2;

import app.fileutil.AppUtils;

import java.util.Comparator;

/**
 * Orders pairs by their second value. It throws ClassCastException unless every element is a Pair2
 * holding a Long there.
 */
public final class LongKeyComparator<T> implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        Pair2 left = (Pair2) first;
        Pair2 right = (Pair2) second;
        Long leftValue = (Long) left.getSecondValue();
        Long rightValue = (Long) right.getSecondValue();

        // Null values are handled by compareNullable and are not unboxed here.
        return AppUtils.compareNullable(leftValue, rightValue);
    }
}
