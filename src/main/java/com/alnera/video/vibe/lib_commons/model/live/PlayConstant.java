/*
 * Process-wide source error counter in a public static field that starts at 0. The INSTANCE
 * getter, its setter and direct field writes all change that one value.
 */
package com.alnera.video.vibe.lib_commons.model.live;

public final class PlayConstant {
    public static int countSourceError;
    public static final PlayConstant INSTANCE = new PlayConstant();
    public static final int $stable = 8;

    private PlayConstant() {
    }

    public final int getCountSourceError() {
        return countSourceError;
    }

    public final void setCountSourceError(int countSourceError) {
        PlayConstant.countSourceError = countSourceError;
    }
}
