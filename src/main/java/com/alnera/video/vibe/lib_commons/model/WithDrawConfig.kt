package com.alnera.video.vibe.lib_commons.model

/**
 * The withdraw settings in the user and anchor configs: the exchange-rate description shown in the
 * withdraw dialog.
 *
 * The server's key name is not in the tree; Gson maps it by field name.
 */
data class WithDrawConfig(
    val rateDesc: String? = null,
)
