/*
 * Holds an optional list of fans tasks alongside an optional count.
 */
package com.alnera.video.vibe.lib_commons.model.withdraw

data class UserFansTask(
    val list: List<FansTaskInfo>?,
    val count: Int?
)
