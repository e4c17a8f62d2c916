package app.lobby

import app.wall.WallItemAdapter

object WallFactory : () -> WallItemAdapter {

    /**
     * Returns a fresh adapter on every call, never a cached one.
     */
    override fun invoke() = WallItemAdapter()
}
