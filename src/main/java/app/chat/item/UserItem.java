/*
 * List item wrapping a UserProfileData, reported as type 4.
 */
package app.chat.item;

import adapter.ListItem;

public final class UserItem implements ListItem {
    public final UserProfileData payload;

    public UserItem(UserProfileData userProfileData) {
        this.payload = userProfileData;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
