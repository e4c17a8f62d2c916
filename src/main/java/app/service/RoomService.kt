package app.service

/**
 * The room set-up's beauty service, looked up through RalraTia: [open] opens its settings panel
 * (the before-live beauty button of GameRoomPanel's PlayerControls, through RoomServiceLauncher).
 * When no implementation is registered the lookup gives null and the button does nothing.
 */
interface RoomService {
    fun open()
}
