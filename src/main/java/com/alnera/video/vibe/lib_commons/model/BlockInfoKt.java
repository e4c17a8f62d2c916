/*
 * Builds a BlockInfo by creating an empty one and letting it merge the given UserInfo's fields.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class BlockInfoKt {

    public static final BlockInfo toBlockInfo(UserInfo userInfo) {
        BlockInfo blockInfo = new BlockInfo();
        blockInfo.mergeUserInfo(userInfo);
        return blockInfo;
    }
}
