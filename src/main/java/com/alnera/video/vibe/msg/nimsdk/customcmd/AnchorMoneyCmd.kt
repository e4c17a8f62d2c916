package com.alnera.video.vibe.msg.nimsdk.customcmd

import com.google.gson.annotations.SerializedName

/**
 * The anchor's earnings after a refresh: total and today's specie, cash and silver beans.
 */
class AnchorMoneyCmd() : NotificationCmd() {
    @SerializedName("total_specie")
    var totalSpecie: Int = 0

    @SerializedName("today_specie")
    var todaySpecie: String? = null

    @SerializedName("cash")
    var cash: String? = null

    @SerializedName("silver_beans")
    var silverBeans: Long = 0L

    constructor(totalSpecie: Int, todaySpecie: String?, cash: String?, silverBeans: Long) : this() {
        this.totalSpecie = totalSpecie
        this.todaySpecie = todaySpecie
        this.cash = cash
        this.silverBeans = silverBeans
    }
}
