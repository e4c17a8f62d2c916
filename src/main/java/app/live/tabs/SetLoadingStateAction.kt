package app.live.tabs

class SetLoadingStateAction(
    private val panel: PrivateRoomListFragment
) : () -> Unit {

    override fun invoke() {
        // Always passes true to loadRooms and does nothing else.
        panel.loadRooms(true)
    }
}
