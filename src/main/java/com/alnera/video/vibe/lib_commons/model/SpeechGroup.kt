/*
 * Pairs a nullable list of UserInfo with an Int named left.
 */
package com.alnera.video.vibe.lib_commons.model

data class SpeechGroup(
    val list: List<UserInfo>?,
    val left: Int
)
