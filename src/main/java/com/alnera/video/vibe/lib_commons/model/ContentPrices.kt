/*
 * Wraps a nullable list of price strings, so callers must handle null.
 */
package com.alnera.video.vibe.lib_commons.model

data class ContentPrices(
    val list: List<String>?
)
