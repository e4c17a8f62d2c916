package app.chat.item;

import adapter.ListItem;

/**
 * Room chat notice that the mic mode changed: its text is R.string.fgb formatted with the new
 * mode's label (TakeMic.getWayLabel). ChatRoomManager builds it for kind 29.
 */
public final class MicWayItem implements ListItem {
    public final String text;

    public MicWayItem(String text) {
        this.text = text;
    }

    @Override
    public int getItemType() {
        // View type 29: every other room chat item's type equals the kind ChatRoomManager builds it
        // for (23 SectionItem, 26 HintItem, 27 IntimacyItem), and this is kind 29's.
        return 29;
    }
}
