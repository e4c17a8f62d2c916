/*
 * Lucky gift reward levels from 0 to 3: none, small, big and super.
 */
package com.alnera.video.vibe.lib_commons.model.gift;

public final class StreamerGiftKt {

    public static final int LUCKY_BIG_REWARD = 2;
    public static final int LUCKY_NO_REWARD = 0;
    public static final int LUCKY_SMALL_REWARD = 1;
    public static final int LUCKY_SUPER_REWARD = 3;
}
