package flow;

public interface Listener {

    /**
     * Each change passes both the replaced and the new listener.
     */
    void onChange(ConnectionRegistry.StrokeListener previous, ConnectionRegistry.StrokeListener current);
}
