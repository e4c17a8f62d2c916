/*
 * Pairs a room id with a count, defaulting to empty and zero.
 */
package com.alnera.video.vibe.lib_commons.model

data class DeviceRoomConfig(
    val roomId: String = "",
    val partOpenChatCount: Int = 0
)
