package app.animation

/**
 * Selects the [GameLobbyList.value] of an item.
 */
internal object ActionMessage: (GameLobbyList) -> Any? {
    /**
     * The result is Any?, so a null value passes through unchanged.
     */
    override fun invoke(param: GameLobbyList) = param.value
}
