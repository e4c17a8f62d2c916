package com.alnera.lib.game.model.bridge

/** A command sent to a game's page through the bridge, with its parameters. */
data class JsParam(
    val command: String?,
    val param: Map<*, *>?,
)
