/*
 * Live limit mapped by Gson with a single chat value, zero when absent.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

class LiveLimit(
    @SerializedName("chat")
    val chat: Int = 0
)
