package app.sort;

import kotlin.jvm.functions.Function2;

import java.util.Comparator;

/** Compares two values with a two-argument function that returns a number. */
public final class InvokeComparator implements Comparator {
    public final Function2 function;

    public InvokeComparator(Function2 function) {
        this.function = function;
    }

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        // The function must return a Number. Its int value is the ordering, so 0.7 truncates to 0
        // and the pair counts as equal.
        return ((Number) this.function.invoke(a, b)).intValue();
    }
}
