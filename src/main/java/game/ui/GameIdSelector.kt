package game.ui

import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/**
 * The key GameList gives a game in its lazy row: the game's id, empty when it has none. The
 * argument must be a [GameInfo], or the cast throws.
 */
internal object GameIdSelector : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return (p1 as GameInfo).gameId.orEmpty()
    }
}
