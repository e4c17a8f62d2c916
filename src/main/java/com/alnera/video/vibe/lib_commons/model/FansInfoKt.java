/*
 * Declares toFansInfo, which takes a Placeholder and is typed to return a FansInfo.
 */
package com.alnera.video.vibe.lib_commons.model;

import app.defaults.Placeholder;

public final class FansInfoKt {
    public static final FansInfo toFansInfo(Placeholder placeholder) {
        throw null;
    }
}
