/*
 * Sets up a header slot, a content slot and a footer slot for the same content, all sharing one
 * list as their sink, plus AnchorPoints keyed by ItemKeyProvider.DEFAULT_KEY.
 */
package flow2;

import java.util.ArrayList;
import common.ItemKeyProvider;

public final class SlotHolder {
	public final Object content;
	public final ArrayList list;
	public final AnchorPoints states;
	public final IndexedPayloadItem headerSlot;
	public final ContentSlot middleSlot;
	public final IndexedPayloadItem footerSlot;
	public SlotHolder(Object content) {
		this.content = content;
		this.list = new ArrayList();
		this.states = new AnchorPoints(ItemKeyProvider.DEFAULT_KEY);
		// The header and footer hold the same payload and are told apart only by their index, -2
		// here and -1 for the footer.
		this.headerSlot = new IndexedPayloadItem(content, -2, this.list);
		this.middleSlot = new ContentSlot(content, this.list);
		this.footerSlot = new IndexedPayloadItem(content, -1, this.list);
		SlotDefaults defaults = SlotDefaults.INSTANCE;
	}
}
