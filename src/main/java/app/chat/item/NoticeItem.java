/*
 * Wraps a RoomInfo2 as a list item of type 9, distinct from ImageItem's type 37 for the same
 * payload type.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model2.RoomInfo2;

public final class NoticeItem implements ListItem {
    public final RoomInfo2 payload;

    public NoticeItem(RoomInfo2 roomInfo2) {
        this.payload = roomInfo2;
    }

    @Override
    public int getItemType() {
        return 9;
    }
}
