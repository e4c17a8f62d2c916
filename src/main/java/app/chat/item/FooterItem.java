/*
 * List item holding a TargetInfo payload, reported as type 11 and stored as given.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model2.TargetInfo;

public final class FooterItem implements ListItem {
    public final TargetInfo payload;

    public FooterItem(TargetInfo targetInfo) {
        this.payload = targetInfo;
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
