package layout;

/**
 * A node of the layout tree as MediaUtils.isMeasuredUnchanged reads it: the placeable it holds
 * (null before it is measured), its parent node and its layout state.
 */
public abstract class CloseClickListener {
    /** The measured placeable; null while the node has not been measured. */
    public Object placeable;

    public final LayoutState layoutState = new LayoutState();

    /** The parent node, or null for the root. */
    public abstract CloseClickListener getParent();

    public static final class LayoutState {
        /** Whether the layout of the node is done. */
        public boolean isReady;
    }
}
