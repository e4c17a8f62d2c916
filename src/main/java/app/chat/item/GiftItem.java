/*
 * List item carrying a LiveMicInfo payload under the fixed item type 14.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.LiveMicInfo;

public final class GiftItem implements ListItem {
    public final LiveMicInfo payload;

    public GiftItem(LiveMicInfo liveMicInfo) {
        this.payload = liveMicInfo;
    }

    @Override
    public int getItemType() {
        return 14;
    }
}
