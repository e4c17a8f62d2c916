/*
 * Immutable list item that wraps a LuckyGiftMessage and reports item type 8, a value no other item
 * class here returns.
 */
package app.chat.item;

import adapter.ListItem;
import app.message2.LuckyGiftMessage;

public final class ActivityItem implements ListItem {
    public final LuckyGiftMessage payload;

    public ActivityItem(LuckyGiftMessage luckyGiftMessage) {
        this.payload = luckyGiftMessage;
    }

    @Override
    public int getItemType() {
        return 8;
    }
}
