package format;

import flow.ConnectionRegistry;

/**
 * Default implementation of [onStateChanged] for classes that do not generate
 * notifications at all.
 * */
public abstract class AbstractStateAdapter extends Lifecycle {
	/**
	 * Empty body: transitions made by Lifecycle are reported to no one.
	 */
	@Override
	public final void onStateChanged(ConnectionRegistry.State prevState, ConnectionRegistry.State newState) {
  }
}
