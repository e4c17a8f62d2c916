/*
 * Maps connection events to controller actions: a Closed event closes the game through
 * SocialGameController.closeGame, and every other event is ignored.
 */
package app.game

import app.player4.ConnectionEvent

class ResultHandler(controller: SocialGameController) : (ConnectionEvent) -> Unit {
    val c = controller

    override fun invoke(event: ConnectionEvent) {
        when (event) {
            ConnectionEvent.Closed -> SocialGameController.closeGame(c)
            is ConnectionEvent.Message -> {}
            else -> {}
        }
    }
}
