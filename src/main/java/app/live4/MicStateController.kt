package app.live4

/**
 * A room controller that knows whether the current user's mic is open. ToolboxPanel asks the one
 * registered for the room (PartyMicController in a private call, the live room's mic button
 * controller LiveUtilButtonHandler otherwise) and draws its mic item from [cameraOn]; with neither
 * registered the mic counts as open.
 */
interface MicStateController {
    /** True while the current user's mic is open. */
    val cameraOn: Boolean
}
