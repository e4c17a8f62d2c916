/*
 * List item holding a RoomWelcomeInfo payload, identified by the fixed item type 22 and storing
 * the payload as given.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.RoomWelcomeInfo;

public final class BadgeItem implements ListItem {
    public final RoomWelcomeInfo payload;

    public BadgeItem(RoomWelcomeInfo roomWelcomeInfo) {
        this.payload = roomWelcomeInfo;
    }

    @Override
    public int getItemType() {
        return 22;
    }
}
