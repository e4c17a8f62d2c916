package dispatch;

/**
 * The one shared instance ChatUtils.getSharedInstance() makes lazily, with the same
 * double-checked pattern as DefaultInstance and HandlerWrapperHolder. Nothing in the tree reads a
 * member of it yet, so it carries only the holder field that getter fills.
 */
public final class SharedInstance {

    /** The shared instance; null until ChatUtils.getSharedInstance() first runs. */
    public static volatile SharedInstance instance;
}
