package roomstate;

/**
 * The room service LiveUtilPanel looks up through RalraTia to open the room's utility tools: the
 * tool container (event 81921) and the tool bar (event 81922). Lookups answer null while no
 * implementation is registered, and the panel then skips the call.
 */
public interface BasicRoomState {

    void handleUtilContainer();

    void handleUtilBar();
}
