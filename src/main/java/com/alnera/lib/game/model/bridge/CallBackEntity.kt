package com.alnera.lib.game.model.bridge

/**
 * A game engine's answer to a bridge call: result [code] and [msg], the game it came from, when,
 * and any extra [data].
 */
data class CallBackEntity(
    val code: Int,
    val msg: String,
    val gameId: String,
    val timestamp: Long,
    val data: Map<*, *>?,
) {
    /** Whether the call succeeded: the failures are the negative codes (-1 timeout, -2 nothing to destroy, as GameHost builds them). */
    val isSuccess: Boolean
        get() = code >= 0
}
