package com.alnera.video.vibe.lib_commons.model

/**
 * The trader (coin reseller) settings in the user and anchor configs: whether the trader is shown
 * and the entrance reported with a purchase.
 *
 * The server's key names are not in the tree; Gson maps them by field name.
 */
data class Trader(
    val showTrader: Boolean = false,
    val entrance: String? = null,
)
