/*
 * List item holding an AnchorTransferInfo payload; its item type 41 is unique among the item
 * classes in this package.
 */
package app.chat.item;

import adapter.ListItem;
import app.live.model.AnchorTransferInfo;

public final class AvatarItem implements ListItem {
    public final AnchorTransferInfo payload;

    public AvatarItem(AnchorTransferInfo anchorTransferInfo) {
        this.payload = anchorTransferInfo;
    }

    @Override
    public int getItemType() {
        return 41;
    }
}
