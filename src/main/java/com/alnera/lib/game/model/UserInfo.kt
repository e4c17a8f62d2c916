package com.alnera.lib.game.model

/**
 * The player a game is launched for. The game bridge hands it to the page as JSON (UserInfoHandler)
 * and UserInfoReporter sends the same fields, under the same names, to the game process.
 */
class UserInfo(
    val uid: String,
    val token: String,
    val userName: String,
    val avatarUrl: String,
) {
    /** Extra data the launcher may attach for the game; null when there is none. */
    var extension: String? = null
}
