package com.alnera.video.vibe.lib_commons.model

/**
 * One choice of how many gifts to send at once in the gift panel.
 *
 * The server's key name for the field is not in the tree; Gson maps it by field name.
 */
data class GiftCountGear(
    val amount: Int = 1,
)
