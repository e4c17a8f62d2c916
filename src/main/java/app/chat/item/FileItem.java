/*
 * BaseItem subclass that adds a file-name string; it hands the first three arguments to BaseItem
 * and reports item type 7.
 */
package app.chat.item;

import adapter.ListItem;

public final class FileItem

        extends BaseItem implements ListItem {
    public final String fileName;

    public FileItem(String str, String str2, UserProfileData userProfileData, String str3) {
        super(str, str2, userProfileData);
        this.fileName = str3;
    }

    @Override
    public int getItemType() {
        return 7;
    }
}
