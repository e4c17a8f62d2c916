/*
 * List item carrying a ResultInfo payload as the fixed type 13.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model2.ResultInfo;

public final class ReplyItem implements ListItem {
    public final ResultInfo payload;

    public ReplyItem(ResultInfo resultInfo) {
        this.payload = resultInfo;
    }

    @Override
    public int getItemType() {
        return 13;
    }
}
