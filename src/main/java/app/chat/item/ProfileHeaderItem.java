/*
 * List item of type 25 for a header with a title, subtitle, count, avatar URL, expanded flag and
 * intimacy info. It is built through a bit mask that swaps arguments for defaults.
 */
package app.chat.item;

import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;

import adapter.ListItem;
import app.text.AppHelper;

public final class ProfileHeaderItem implements ListItem {
    public final String title;
    public final String subtitle;
    public final int count;
    public final String avatarUrl;
    public boolean expanded;
    public final IntimacyRelationInfo intimacyInfo;

    public ProfileHeaderItem() {
        // 63 sets all six mask bits (1+2+4+8+16+32), so every field takes its default, and bit 16
        // makes expanded true.
        this(null, null, 0, null, null, 63);
    }

    @Override
    public int getItemType() {
        return 25;
    }

    // Each set bit of mask replaces the matching argument with its default
    public ProfileHeaderItem(String title, String subtitle, int count, String avatarUrl,
            IntimacyRelationInfo intimacyInfo, int mask) {
        String str2 = (mask & 1) != 0 ? AppHelper.removeMarkers("") : title;
        String str3 = (mask & 2) != 0 ? AppHelper.removeMarkers("") : subtitle;
        String str = (mask & 8) != 0 ? AppHelper.removeMarkers("") : avatarUrl;
        int i = (mask & 4) != 0 ? 0 : count;
        // Bit 16 has no matching argument: it alone sets expanded, true when set and false
        // otherwise; expanded stays mutable, unlike the other fields.
        boolean z = (mask & 16) != 0;
        IntimacyRelationInfo info = (mask & 32) != 0 ? null : intimacyInfo;
        this.title = str2;
        this.subtitle = str3;
        this.count = i;
        this.avatarUrl = str;
        this.expanded = z;
        this.intimacyInfo = info;
    }
}
