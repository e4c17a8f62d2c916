package dispatch;

/**
 * Holds the main-thread HandlerWrapper; null until ChatUtils.getHandler() first runs.
 */
public final class HandlerWrapperHolder {

    /** The shared main-thread executor. */
    public static volatile HandlerWrapper instance;

    private HandlerWrapperHolder() {
    }
}
