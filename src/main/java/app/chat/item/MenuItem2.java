/*
 * List item wrapping a BlueDiamondInfo payload, reported under the fixed item type 40.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.BlueDiamondInfo;

public final class MenuItem2 implements ListItem {
    public final BlueDiamondInfo payload;

    public MenuItem2(BlueDiamondInfo blueDiamondInfo) {
        this.payload = blueDiamondInfo;
    }

    @Override
    public int getItemType() {
        return 40;
    }
}
