package app.compose3;

import ui.density.Dimension;

public final class ItemSpec {
    public final int startIndex;
    public final int endIndex;
    public final Functions.Function0<Dimension> items;

    /**
     * The supplier is only stored, not called. Nothing checks startIndex against endIndex.
     */
    public ItemSpec(int startIndex, int endIndex, Functions.Function0<Dimension> items) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.items = items;
    }
}
