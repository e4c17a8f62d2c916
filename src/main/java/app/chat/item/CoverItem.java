/*
 * List item that wraps a SystemRichInfo payload and always reports the item type 45.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.SystemRichInfo;

public final class CoverItem implements ListItem {
    public final SystemRichInfo payload;

    public CoverItem(SystemRichInfo systemRichInfo) {
        this.payload = systemRichInfo;
    }

    @Override
    public int getItemType() {
        return 45;
    }
}
