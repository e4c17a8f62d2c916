package com.alnera.video.vibe.lib_commons.model.signin

/**
 * The sign-in calendar: its days, the next day that can be signed, and the seconds until then.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class SignInData(
    val list: List<SignInItem>? = null,
    val nextCheckInDay: Int = 0,
    val sec: Int = 0,
)
