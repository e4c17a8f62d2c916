/*
 * A Marker that holds a callback receiving a PendingLayoutKeys.
 */
package flow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HandlerHolder implements Marker {
	public final Function1<PendingLayoutKeys, Unit> handler;
	public HandlerHolder(Function1<? super PendingLayoutKeys, ? extends Unit> handler) {
		// The unchecked cast fixes the wildcard types; because of erasure, nothing is checked at
		// runtime here.
		this.handler = (Function1<PendingLayoutKeys, Unit>) handler;
	}
}
