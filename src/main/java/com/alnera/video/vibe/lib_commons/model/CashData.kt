/*
 * Balance data parsed by Gson; cash amounts stay strings while totalSpecie and silverBeans are
 * numbers, and silverBeans defaults to 0.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

data class CashData(
    val cash: String?,
    val specie: String?,
    @SerializedName("add_cash")
    val addCash: String?,
    @SerializedName("total_specie")
    val totalSpecie: Int,
    @SerializedName("silver_beans")
    val silverBeans: Long = 0L
)
