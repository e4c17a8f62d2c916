/*
 * One cached API response: its key, JSON body and update timestamp.
 */
package com.alnera.video.vibe.lib_commons.model

data class ApiCacheEntity(
    val cacheKey: String,
    val dataJson: String,
    val updatedAt: Long
)
