/*
 * An IndexedItem that also carries a payload; the sink list and the index go to the parent
 * constructor.
 */
package flow2;

import java.util.ArrayList;

public final class IndexedPayloadItem extends IndexedItem {
	public final Object payload;
	public IndexedPayloadItem(Object payload, int index, ArrayList sink) {
		super(sink, index);
		this.payload = payload;
	}
}
