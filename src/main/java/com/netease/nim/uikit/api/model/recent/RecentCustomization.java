package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Customizes the summary line of a recent contact.
 */
public abstract class RecentCustomization {
    /** The summary of the contact's last message; the contact's own content by default. */
    public String getDefaultDigest(RecentContact recent) {
        return recent.getContent();
    }
}
