/*
 * Compares two values by passing each through the keySelector function and then comparing the two
 * resulting keys with AppUtils.compareNullable.
 */
package compare;

import app.fileutil.AppUtils;

import kotlin.jvm.functions.Function1;

import java.util.Comparator;

// Orders values by the keys that the selector extracts from them
public final class KeyComparator<T> implements Comparator {
    public final Function1 keySelector;

    public KeyComparator(Function1 keySelector) {
        this.keySelector = keySelector;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Function1 function1 = this.keySelector;
        // The selector runs once per argument on every call, so each comparison makes two calls. A
        // key that is not Comparable fails the cast with a ClassCastException, while a null key
        // passes through the cast.
        return AppUtils.compareNullable
                (
                        (Comparable) function1.invoke(o1),
                        (Comparable) function1.invoke(o2)
                );
    }
}
