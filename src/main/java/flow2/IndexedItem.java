package flow2;

import java.util.ArrayList;

/**
 * Base of a slot that stands at an index: it keeps the sink list its owner shares with the other
 * slots (see SlotHolder) and its index (-2 for the header, -1 for the footer, as in AnchorPoints).
 */
public abstract class IndexedItem {
	public final ArrayList sink;
	public final int index;
	public IndexedItem(ArrayList sink, int index) {
		this.sink = sink;
		this.index = index;
	}
}
