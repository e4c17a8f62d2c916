/*
 * Turns each state change of the lifecycle into a call to every registered listener, in list
 * order.
 */
package format;

import flow.ConnectionRegistry;
import flow.Listener;

import java.util.Vector;

/**
 * Forwards every state change to the registered listeners.
 * */
public abstract class ListenerLifecycle extends Lifecycle {
	public final Vector<Listener> listeners = new Vector<Listener>();
	
	public final void notifyListeners(ConnectionRegistry.State prevState, ConnectionRegistry.State newState) {
		// Holding the Vector's own monitor keeps add and remove calls on it from changing the list
		// during the loop, because Vector's methods lock the same object.
		synchronized(this.listeners) {
			for (int i = 0; i < this.listeners.size(); ++i) {
				listeners.get(i).onChange(prevState, newState);
			}
		}
	}
  
  @Override
  public final void onStateChanged(ConnectionRegistry.State prevState, ConnectionRegistry.State newState) {
    this.notifyListeners(prevState, newState);
  }
}
