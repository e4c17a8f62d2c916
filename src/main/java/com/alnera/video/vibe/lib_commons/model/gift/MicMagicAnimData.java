/*
 * A holder for the state of one mic gift animation: the view being animated, a position in a
 * sequence, the batch details, the gift item, a start point and two flags. It has no constructor
 * logic. Every field starts at null, 0 or false until a caller sets it.
 */
package com.alnera.video.vibe.lib_commons.model.gift;

import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails;

public final class MicMagicAnimData {

    public static final int $stable = 8;

    /**
     * Holds a live Android view reference. It stays referenced for as long as this object is kept.
     */
    private ImageView giftImageView;

    private int index;

    /**
     * Typed as BatchGiftDetails, which comes from the parent model package.
     */
    private BatchGiftDetails info;

    private boolean isLastAnim;

    private boolean isOnMicStart;

    private StreamerGift item;

    /**
     * Stored and returned as the same array, so changing its elements changes what every holder of
     * this object sees. Its length is never checked.
     */
    private int[] startPos;

    public final ImageView getGiftImageView() {
        return this.giftImageView;
    }

    public final int getIndex() {
        return this.index;
    }

    public final BatchGiftDetails getInfo() {
        return this.info;
    }

    public final StreamerGift getItem() {
        return this.item;
    }

    public final int[] getStartPos() {
        return this.startPos;
    }

    public final boolean isLastAnim() {
        return this.isLastAnim;
    }

    public final boolean isOnMicStart() {
        return this.isOnMicStart;
    }

    public final void setGiftImageView(ImageView imageView) {
        this.giftImageView = imageView;
    }

    public final void setIndex(int n) {
        this.index = n;
    }

    public final void setInfo(BatchGiftDetails batchGiftDetails) {
        this.info = batchGiftDetails;
    }

    public final void setItem(StreamerGift streamerGift) {
        this.item = streamerGift;
    }

    public final void setLastAnim(boolean isLastAnim) {
        this.isLastAnim = isLastAnim;
    }

    public final void setOnMicStart(boolean isOnMicStart) {
        this.isOnMicStart = isOnMicStart;
    }

    /**
     * Accepts null, and getStartPos then returns null.
     */
    public final void setStartPos(int[] startPos) {
        this.startPos = startPos;
    }
}
