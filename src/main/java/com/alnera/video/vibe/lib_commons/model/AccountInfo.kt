package com.alnera.video.vibe.lib_commons.model

/**
 * User account information
 *
 * @param uid User identifier
 * @param accessToken Authentication token
 */
data class AccountInfo(
    var uid: String = "",
    var accessToken: String = ""
)
