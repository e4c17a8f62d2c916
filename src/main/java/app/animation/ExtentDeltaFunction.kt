package app.animation

import ui.density.Extent

/**
 * Returns the length of an item's [Extent].
 */
internal object ExtentDeltaFunction : (GameLobbyList) -> Float {

    override fun invoke(limiter: GameLobbyList): Float {
        val limit: Extent = limiter.extent
        // With start 2f and end 5f this gives 3f. It is negative when end is before start.
        return limit.end - limit.start
    }
}
