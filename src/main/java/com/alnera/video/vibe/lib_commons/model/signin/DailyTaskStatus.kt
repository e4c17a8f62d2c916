package com.alnera.video.vibe.lib_commons.model.signin

/**
 * Whether the daily task entrance is shown.
 *
 * The server's key name for the field is not in the tree; Gson maps it by field name.
 */
data class DailyTaskStatus(
    val showEntrance: Boolean? = null,
)
