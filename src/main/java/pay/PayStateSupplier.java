package pay;

/**
 * Supplies the pay target of a pay flow opened from a guide (PayGuideClickAction's pay act guide):
 * the uid of the user the payment is for, as PayLauncher.launchPayDefault takes it. A guide that
 * is about no user passes null and gets null, so the flow opens without a target.
 */
public final class PayStateSupplier {
    private static final PayStateSupplier INSTANCE = new PayStateSupplier();

    private PayStateSupplier() {
    }

    public static PayStateSupplier getInstance() {
        return INSTANCE;
    }

    /** The target uid for the pay flow: the given uid, or null when the flow has no target. */
    public String getPayState(String targetUid) {
        if (targetUid == null || targetUid.isEmpty()) {
            return null;
        }
        return targetUid;
    }
}
