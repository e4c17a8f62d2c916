/*
 * Describes a room error: a status code, a nullable message and a live id.
 */
package com.alnera.video.vibe.lib_commons.model

data class ErrorRoomModel(
    val status: Int = 0,
    val msg: String? = "",
    val liveId: String = ""
)
