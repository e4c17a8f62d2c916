/*
 * List item carrying a LiveDetail payload under the fixed type 42.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.LiveDetail;

public final class TagItem implements ListItem {
    public final LiveDetail payload;

    public TagItem(LiveDetail liveDetail) {
        this.payload = liveDetail;
    }

    @Override
    public int getItemType() {
        return 42;
    }
}
