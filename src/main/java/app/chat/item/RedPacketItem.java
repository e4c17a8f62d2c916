/*
 * List item that wraps a ContributeAttachment payload and reports the fixed item type 43, storing
 * the payload unchanged.
 */
package app.chat.item;

import adapter.ListItem;
import app.message2.ContributeAttachment;

public final class RedPacketItem implements ListItem {
    public final ContributeAttachment payload;

    public RedPacketItem(ContributeAttachment contributeAttachment) {
        this.payload = contributeAttachment;
    }

    @Override
    public int getItemType() {
        return 43;
    }
}
