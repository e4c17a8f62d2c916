package flow2;

import java.util.ArrayList;

/**
 * Base of a slot that has no index of its own: it keeps the sink list its owner shares with the
 * other slots (see SlotHolder), so what a slot adds lands in one list.
 */
public abstract class ListItem {
	public final ArrayList sink;
	public ListItem(ArrayList sink) {
		this.sink = sink;
	}
}
