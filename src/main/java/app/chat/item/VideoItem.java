/*
 * List item holding an HourlyRankingNotify payload and reporting the fixed item type 46.
 */
package app.chat.item;

import adapter.ListItem;
import app.privateroom3.HourlyRankingNotify;

public final class VideoItem
implements ListItem {
    public final HourlyRankingNotify payload;

    public VideoItem(HourlyRankingNotify hourlyRankingNotify) {
        this.payload = hourlyRankingNotify;
    }

    @Override
    public int getItemType() {
        return 46;
    }
}
