/*
 * List item carrying a RankPopupConfig payload, reported as the fixed item type 38.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.RankPopupConfig;

public final class InviteItem
implements ListItem {
    public final RankPopupConfig payload;

    public InviteItem(RankPopupConfig rankPopupConfig) {
        this.payload = rankPopupConfig;
    }

    @Override
    public int getItemType() {
        return 38;
    }
}
