/*
 * List item wrapping a RoomInfo2 as type 37; NoticeItem wraps the same payload type as type 9.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model2.RoomInfo2;

public final class ImageItem implements ListItem {
    public final RoomInfo2 payload;

    public ImageItem(RoomInfo2 roomInfo2) {
        this.payload = roomInfo2;
    }

    @Override
    public int getItemType() {
        return 37;
    }
}
