/*
 * Mutable holder pairing a uid with an index and an int array position.
 */
package com.alnera.video.vibe.lib_commons.model.live;

public final class MicPositionData {
    public static final int $stable = 8;
    private int index;
    private int[] position;
    private String uid;

    public final int getIndex() {
        return this.index;
    }

    /**
     * Returns the stored array itself, and setPosition keeps the caller's array too, so element
     * changes are shared both ways.
     */
    public final int[] getPosition() {
        return this.position;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setPosition(int[] position) {
        this.position = position;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
