/*
 * BaseItem subclass of type 1 that stores a content string alongside the inherited title, subtitle
 * and profile.
 */
package app.chat.item;

import adapter.ListItem;

public final class TextItem

        extends BaseItem implements ListItem {
    public final String content;

    public TextItem(String str, String str2, UserProfileData userProfileData, String str3) {
        super(str, str2, userProfileData);
        this.content = str3;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
