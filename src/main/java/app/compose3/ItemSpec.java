/*
 * Holds a start index, an end index and a function producing a dimension, all set once at
 * construction; the order of the indices is not checked.
 */
package app.compose3;

import ui.density.Dimension;
import kotlin.jvm.functions.Function0;

public final class ItemSpec {
    public final int startIndex;
    public final int endIndex;
    public final Function0<Dimension> items;

    public ItemSpec(int startIndex, int endIndex, Function0<Dimension> items) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.items = items;
    }
}
