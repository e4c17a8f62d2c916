package com.alnera.video.vibe.lib_commons.model

/**
 * A sample case shown to new users: its cover image and the video it plays.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class GoodCaseInfo(
    val img: String? = null,
    val url: String? = null,
)
