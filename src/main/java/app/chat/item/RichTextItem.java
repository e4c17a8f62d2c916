/*
 * BaseItem subclass of type 2 that adds a GiftMsgAttachment and a hint string.
 */
package app.chat.item;

import adapter.ListItem;
import app.message2.GiftMsgAttachment;
import app.text.AppHelper;

public final class RichTextItem

        extends BaseItem implements ListItem {
    public final GiftMsgAttachment richContent;
    public final String hint;

    public RichTextItem(String str, String str2, UserProfileData userProfileData, GiftMsgAttachment giftMsgAttachment) {
        super(str, str2, userProfileData);
        this.richContent = giftMsgAttachment;
        // The hint ignores the constructor arguments and always takes the removeMarkers result for
        // an empty string.
        this.hint = AppHelper.removeMarkers("");
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
