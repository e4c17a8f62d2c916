package app.model3;

/**
 * The value of the bus event tagged 4102 (LiveRoomFragment.liveRoomEvent): a request, from a live
 * room, to start a video call with a user. The fragment starts it from the room's activity with
 * the target's uid and the pass-through data the call request carries to the server.
 */
public final class CallEventState {
    public final String targetUid;
    public final String passThroughData;

    public CallEventState(String targetUid, String passThroughData) {
        this.targetUid = targetUid;
        this.passThroughData = passThroughData;
    }

    @Override
    public String toString() {
        return "CallEventState{targetUid=" + targetUid + ", passThroughData=" + passThroughData + "}";
    }
}
