package flow;

/**
 * Names the pipeline states under NodeState.Kind; they are the states of ConnectionRegistry.
 */
public interface NodeState {

    /**
     * The same states, read as NodeState.Kind.
     */
    interface Kind {
        ConnectionRegistry.State STATE_NONE = ConnectionRegistry.State.STATE_NONE;
        ConnectionRegistry.State STATE_PREPARED = ConnectionRegistry.State.STATE_PREPARED;
        ConnectionRegistry.State STATE_RUNNING = ConnectionRegistry.State.STATE_RUNNING;
        ConnectionRegistry.State STATE_PAUSE = ConnectionRegistry.State.STATE_PAUSE;
        ConnectionRegistry.State STATE_PREVIEW = ConnectionRegistry.State.STATE_PREVIEW;
        ConnectionRegistry.State STATE_STOP_PREVIEW = ConnectionRegistry.State.STATE_STOP_PREVIEW;
        ConnectionRegistry.State STATE_STOP = ConnectionRegistry.State.STATE_STOP;
        ConnectionRegistry.State STATE_RELEASE = ConnectionRegistry.State.STATE_RELEASE;
        ConnectionRegistry.State STATE_ERROR = ConnectionRegistry.State.STATE_ERROR;
    }
}
