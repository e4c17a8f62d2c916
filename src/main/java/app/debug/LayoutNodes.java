package app.debug;

/**
 * Layout tree nodes as ViewUtils.findAndroidOwner reads them.
 */
public final class LayoutNodes {
    private LayoutNodes() {
    }

    public interface Node {
        /** The object that owns the node, or null while it is not attached. */
        Object getOwnerObject();
    }
}
