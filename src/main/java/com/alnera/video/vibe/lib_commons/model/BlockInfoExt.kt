package com.alnera.video.vibe.lib_commons.model

/** This user as a BlockInfo entry (BlockInfoKt.toBlockInfo). */
fun UserInfo.toBlockInfo(): BlockInfo = BlockInfoKt.toBlockInfo(this)
