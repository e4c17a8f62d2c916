/*
 * A list item that carries any content and hands the shared sink list to ListItem.
 */
package flow2;

import java.util.ArrayList;

public final class ContentSlot extends ListItem {
	public final Object content;
	public ContentSlot(Object content, ArrayList sink) {
		super(sink);
		this.content = content;
	}
}
