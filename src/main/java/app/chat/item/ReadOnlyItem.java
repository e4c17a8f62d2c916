/*
 * BaseItem subclass reporting type 34 that adds no fields of its own.
 */
package app.chat.item;

import adapter.ListItem;

public final class ReadOnlyItem

        extends BaseItem implements ListItem {

    @Override
    public int getItemType() {
        return 34;
    }

    public ReadOnlyItem(String str, String str2, UserProfileData userProfileData) {
        super(str, str2, userProfileData);
    }
}
