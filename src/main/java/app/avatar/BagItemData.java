/*
 * Holds a title, subtitle and bag resource item, where each of the three low flag bits replaces
 * the matching argument with a default.
 */
package app.avatar;

import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;

import app.text.AppHelper;

public final class BagItemData {
    public final String subtitle;
    public final BagResItem resItem;
    public final String title;

    public BagItemData() {
        // Flags 7 sets all three bits, so both texts take the AppHelper default and resItem is
        // null.
        this(null, null, null, 7);
    }

    // flags 中对应位为 1 时使用默认值
    public BagItemData(String title, String subtitle, BagResItem resItem, int flags) {
        // Example: flags 5 (1 + 4) replaces the title and nulls resItem but keeps the given
        // subtitle.
        String title1 = (flags & 1) != 0 ? AppHelper.removeMarkers("") : title;
        String subtitle1 = (flags & 2) != 0 ? AppHelper.removeMarkers("") : subtitle;
        BagResItem resItem1 = (flags & 4) != 0 ? null : resItem;
        this.title = title1;
        this.subtitle = subtitle1;
        this.resItem = resItem1;
    }
}
