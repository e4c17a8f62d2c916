package com.alnera.video.vibe.lib_commons.model

import android.graphics.drawable.Drawable

/**
 * One level of the anchor or user level ladder from the anchor config: the level number and the
 * URL of its icon. [iconRes] holds the icon once it has been loaded.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class LevelConfig(
    val level: Int = 0,
    val iconUrl: String? = null,
) {
    /** The loaded icon; not part of the config. */
    @Transient
    var iconRes: Drawable? = null
}
