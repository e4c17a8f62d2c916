package flow;

/**
 * Marks a pipeline component that moves through the states listed in State and whose strokes report
 * through StrokeListener.
 */
public interface ConnectionRegistry {

    /**
     * The states of a pipeline component, from NONE through PREPARED and RUNNING to STOP, RELEASE
     * or ERROR.
     */
    enum State {
        STATE_NONE,
        STATE_PREPARED,
        STATE_RUNNING,
        STATE_PAUSE,
        STATE_PREVIEW,
        STATE_STOP_PREVIEW,
        STATE_STOP,
        STATE_RELEASE,
        STATE_ERROR
    }

    /**
     * True when the component is now in [state] (format.Lifecycle keeps the state; the pipeline
     * pins and tasks ask their node through this before acting).
     */
    boolean isInState(State state);

    /**
     * Told when a stroke starts, ends and is released.
     */
    interface StrokeListener {
        void onStart();

        void onReleased();

        void onEnd();
    }
}
