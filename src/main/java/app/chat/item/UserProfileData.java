/*
 * Mutable profile holder used by BaseItem and UserItem. The constructor sets the user info and
 * leaves intimacy info and extras null; each setter later replaces one field directly, so an item
 * that shares this object sees every change.
 */
package app.chat.item;

import com.alnera.video.vibe.lib_commons.model.NimChatUserInfo;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;

import java.util.Map;

public final class UserProfileData {
    public Map<String, ? extends Object> extras;
    public NimChatUserInfo userInfo;
    public IntimacyRelationInfo intimacyInfo;

    // Bit 1 of mask drops the given user info
    public UserProfileData(NimChatUserInfo userInfo, int mask) {
        // Example: with mask 1, any userInfo argument ends up null; with mask 0, it is kept.
        NimChatUserInfo info = (mask & 1) != 0 ? null : userInfo;
        this.userInfo = info;
        this.intimacyInfo = null;
        this.extras = null;
    }

    public final void setExtras(Map<String, ? extends Object> map) {
        this.extras = map;
    }

    public final void setUserInfo(NimChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public final void setIntimacyInfo(IntimacyRelationInfo intimacyRelationInfo) {
        this.intimacyInfo = intimacyRelationInfo;
    }
}
