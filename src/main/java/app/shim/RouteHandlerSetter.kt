package app.shim

import app.live.model.SmallWindowConfig
import app.device2.RoomStateUtil

/** Stores the given config in [RoomStateUtil.routeHandler]. */
internal object RouteHandlerSetter : (SmallWindowConfig) -> Unit {
    override fun invoke(config: SmallWindowConfig) {
        // Overwrites any earlier config, so the last call wins.
        RoomStateUtil.routeHandler = config
    }
}
