package com.alnera.video.vibe.lib_commons.model

/**
 * The global switches in the user and anchor configs: the VIP reminder, showing content in live
 * rooms, the live-status refresh interval (seconds; callers use 16 when it is absent) and the
 * video browse limit.
 *
 * The server's key names are not in the tree; Gson maps them by field name.
 */
data class GlobalSwitchConfig(
    val vipRemind: Int = 0,
    val showContentInLive: Boolean = false,
    val refreshLiveStatusInterval: Int? = null,
    val videoBrowseLimit: Int? = null,
)
