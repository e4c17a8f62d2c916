/*
 * BaseItem subclass of type 6 that adds a FollowAttachment. The constructor forwards title,
 * subtitle and profile to BaseItem before it stores the attachment.
 */
package app.chat.item;

import adapter.ListItem;
import app.message2.FollowAttachment;

public final class MemberItem
        extends BaseItem implements ListItem {
    public final FollowAttachment memberInfo;

    public MemberItem(String str, String str2, UserProfileData userProfileData,
                      FollowAttachment followAttachment) {
        super(str, str2, userProfileData);
        this.memberInfo = followAttachment;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
