package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped money-jar block of the anchor config: whether party and game rooms show the jar,
 * and the specie rate shown to the anchor. Key names follow the server's snake_case fields.
 */
data class MoneyJar(
    @SerializedName("is_show_party_room_money_jar")
    val isShowPartyRoomMoneyJar: Boolean = false,
    @SerializedName("is_show_game_room_money_jar")
    val isShowGameRoomMoneyJar: Boolean = false,
    @SerializedName("specie_rate")
    val specieRate: Float = 0f,
)
