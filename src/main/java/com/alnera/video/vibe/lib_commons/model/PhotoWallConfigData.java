/*
 * Holds an int option and a list of detail entries, both set only by the constructor. The list is
 * stored as passed, not copied, so later changes the caller makes to it show through getDetail.
 */
package com.alnera.video.vibe.lib_commons.model;

import java.io.Serializable;
import java.util.List;

public final class PhotoWallConfigData implements Serializable {

    public static final int $stable = 8;

    private final List<PhotoWallConfigDetailData> detail;

    private final int option;

    public PhotoWallConfigData(int n, List<PhotoWallConfigDetailData> list) {
        this.option = n;
        this.detail = list;
    }

    public final List<PhotoWallConfigDetailData> getDetail() {
        return this.detail;
    }

    public final int getOption() {
        return this.option;
    }
}
