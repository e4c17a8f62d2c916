package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson-mapped paid-room ticket: what a ticket costs in coins and what the anchor earns in beans.
 */
data class TicketInfo(
    @SerializedName("ticket_coins")
    val ticketCoins: Int = 0,
    @SerializedName("ticket_beans")
    val ticketBeans: Int = 0
) : Serializable
