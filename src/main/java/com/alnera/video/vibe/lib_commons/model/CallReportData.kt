package com.alnera.video.vibe.lib_commons.model

/**
 * The server's answer to a call status report: the coins left to show and the longest the call
 * may still last, in seconds.
 *
 * The server's key names for these fields are not in the tree; Gson maps them by field name.
 */
data class CallReportData(
    val displayRemainCoins: Int? = null,
    val maxCallSecond: Int? = null,
)
