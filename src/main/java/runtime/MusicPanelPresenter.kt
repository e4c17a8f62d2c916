package runtime

import app.call.runtime.DispatchRunnable2
import app.live.privatecall.PrivateRoomHeaderPresenter
import app.model.GameStateEvent

/**
 * Numbered task posted on a room controller's main handler; [id] picks the case. The one case its
 * callers use, 4, is GameStatusHandler's step 3 s after a guess game ends, whose body is the first
 * commit's DispatchRunnable2 case 4 over the same GameStateEvent and PrivateRoomHeaderPresenter
 * (the winner's question chooser and the room's tip).
 */
class MusicPanelPresenter(
    private val id: Int,
    private val state: GameStateEvent,
    private val presenter: PrivateRoomHeaderPresenter
) : Runnable {
    override fun run() {
        when (id) {
            // The first commit's own body of this case: DispatchRunnable2's case 4 over the same
            // GameStateEvent and PrivateRoomHeaderPresenter.
            4 -> DispatchRunnable2(id, state, presenter).run()
        }
    }
}
