package com.alnera.video.vibe.lib_commons.model.gift

/** One reward shown on a promotion activity: its image, its name and how many are given. */
data class PromoteActivityGiftItemData(
    val imageUrl: String?,
    val name: String?,
    val count: Int,
)
