package com.alnera.video.vibe.lib_commons.model;

import java.io.Serializable;

/**
 * An anchor's wish gift, the server's answer to getUserWishGift: the wish gift and the follow gift,
 * the sends left, the follow sends left, whether the follow gift is shown, and the timings of the
 * follow guide and the progress.
 *
 * Gson maps it by field name; the server's own key names are not in the tree.
 */
public final class WishGiftModel implements Serializable {
    private GiftInfo wishGiftInfo;
    private GiftInfo followGiftInfo;
    private int remainingTimes;
    private int canFollowTimes;
    private boolean showFollowGift;
    private int followGuideDuration;
    private int followGuideMaxValue;
    private int waitTime;
    private int intervalSecond;

    public GiftInfo getWishGiftInfo() {
        return wishGiftInfo;
    }

    public GiftInfo getFollowGiftInfo() {
        return followGiftInfo;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public int getCanFollowTimes() {
        return canFollowTimes;
    }

    public void setCanFollowTimes(int canFollowTimes) {
        this.canFollowTimes = canFollowTimes;
    }

    public boolean isShowFollowGift() {
        return showFollowGift;
    }

    /** How long the follow guide shows. */
    public int getFollowGuideDuration() {
        return followGuideDuration;
    }

    public int getFollowGuideMaxValue() {
        return followGuideMaxValue;
    }

    /** Seconds the progress takes to fill. */
    public int getWaitTime() {
        return waitTime;
    }

    /** Seconds between progress steps. */
    public int getIntervalSecond() {
        return intervalSecond;
    }
}
