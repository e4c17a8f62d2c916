/*
 * BaseItem subclass of type 3 that adds a notice string after passing title, subtitle and profile
 * up to BaseItem.
 */
package app.chat.item;

import adapter.ListItem;

public final class SystemMessageItem

        extends BaseItem implements ListItem {
    public final String notice;

    public SystemMessageItem(String str, String str2, UserProfileData userProfileData, String str3) {
        super(str, str2, userProfileData);
        this.notice = str3;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
