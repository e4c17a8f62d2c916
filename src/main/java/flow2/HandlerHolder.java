package flow2;

import common.UnitValue;
import kotlin.jvm.functions.Function1;

public final class HandlerHolder implements Marker {
	public final Function1<PendingLayoutKeys, UnitValue> handler;
	/**
	 * The unchecked cast drops the wildcards; the handler is stored as given.
	 */
	public HandlerHolder(Function1<? super PendingLayoutKeys, ? extends UnitValue> handler) {
		this.handler = (Function1<PendingLayoutKeys, UnitValue>) handler;
	}
}
