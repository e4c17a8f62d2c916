/*
 * Base class for the stored user rows, holding the uid that BlockDBInfo and FollowDBInfo share.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.text.AppHelper;

public abstract class AccountDBInfo {
    public static final int $stable = 8;
    private String uid = AppHelper.removeMarkers("");

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String str) {
        this.uid = str;
    }
}
