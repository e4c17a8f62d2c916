package com.alnera.video.vibe.lib_commons.model

/**
 * Anchor punish tip.
 *
 * @param avatar host avatar
 * @param msg tip message
 */
data class AnchorPunishTip(val avatar: String, val msg: String)
