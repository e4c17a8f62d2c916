package player

/**
 * The on-screen controls of a player, as app.player4.PlayerWrapper hands them on: show, hide and
 * whether they are shown.
 */
interface PlayerControls {
    fun show()

    fun hide()

    fun isShowing(): Boolean
}
