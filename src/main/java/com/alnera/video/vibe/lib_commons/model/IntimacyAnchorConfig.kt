/*
 * Wraps the single wait_reply_limit integer from JSON, which defaults to 0.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class IntimacyAnchorConfig(
    @SerializedName("wait_reply_limit")
    val waitReplyLimit: Int = 0
)
