/*
 * Wraps a UserInfo3 as a list item of the fixed type 30, storing it unchanged.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.UserInfo3;

public final class BannerItem implements ListItem {
    public final UserInfo3 payload;

    public BannerItem(UserInfo3 userInfo3) {
        this.payload = userInfo3;
    }

    @Override
    public int getItemType() {
        return 30;
    }
}
