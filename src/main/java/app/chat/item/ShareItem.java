/*
 * Wraps a GiftMessage as a list item that reports type 44.
 */
package app.chat.item;

import adapter.ListItem;
import app.message2.GiftMessage;

public final class ShareItem implements ListItem {
    public final GiftMessage payload;

    public ShareItem(GiftMessage giftMessage) {
        this.payload = giftMessage;
    }

    @Override
    public int getItemType() {
        return 44;
    }
}
