package callstate;

/**
 * The tag of one call attempt (built by CallLauncherKt.makeCallId), carried through the launch
 * steps so that every start, end and state report names the same call.
 */
public final class Callback2 {
    public final String callTag;

    public Callback2(String callTag) {
        this.callTag = callTag;
    }
}
