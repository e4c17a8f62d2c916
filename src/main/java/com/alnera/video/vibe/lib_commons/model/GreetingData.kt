package com.alnera.video.vibe.lib_commons.model

/**
 * A greeting the server suggests sending: the [phrase] and the [users] to send it to.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class GreetingData(
    val phrase: String? = null,
    val users: List<UserInfo>? = null,
)
