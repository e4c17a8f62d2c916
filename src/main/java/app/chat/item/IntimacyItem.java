/*
 * List item of type 27 pairing an AutoMsgAttachment payload with an IntimacyRelationInfo. Both are
 * stored as given in final fields, and the class places no condition on either being null.
 */
package app.chat.item;

import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;

import adapter.ListItem;
import app.message2.AutoMsgAttachment;

public final class IntimacyItem implements ListItem {
    public final AutoMsgAttachment payload;
    public final IntimacyRelationInfo intimacyInfo;

    public IntimacyItem(AutoMsgAttachment autoMsgAttachment, IntimacyRelationInfo intimacyRelationInfo) {
        this.payload = autoMsgAttachment;
        this.intimacyInfo = intimacyRelationInfo;
    }

    @Override
    public int getItemType() {
        return 27;
    }
}
