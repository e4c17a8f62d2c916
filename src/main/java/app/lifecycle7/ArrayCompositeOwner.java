/*
 * A CompositeOwner whose constructor passes on a copy of the given source array, so later writes
 * to the caller's array are not seen by the owner.
 */
package app.lifecycle7;

import java.util.Arrays;
import java.util.Collection;
import kotlin.jvm.functions.Function1;

public class ArrayCompositeOwner extends CompositeOwner {
    public ArrayCompositeOwner(Function1<? super Collection<? extends Activatable>, Boolean> function1, Observable2... observable2Arr) {
        super(function1, Arrays.copyOf(observable2Arr, observable2Arr.length));
    }
}
