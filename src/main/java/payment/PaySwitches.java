package payment;

/**
 * Switches of the pay flows started from a call. {@link #enabled} is raised by PayCoroutine and
 * VideoCallCoroutine (app.call11) before they open the pay page and lowered after the page
 * returns while the call tracker still reports an active call.
 */
public final class PaySwitches {
    /** Whether a pay page opened from a call is under way. */
    public static volatile boolean enabled;

    private PaySwitches() {
    }
}
