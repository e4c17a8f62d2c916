package flow;

public interface Listener {

    /**
     * Each change passes both the previous and the new state.
     */
    void onChange(ConnectionRegistry.State previous, ConnectionRegistry.State current);
}
