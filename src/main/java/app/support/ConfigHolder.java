package app.support;

import app.lifecycle4.PayCommand;

/**
 * The pay SDK's holder of the payment that waits on the KYC screen. Worked out from its callers:
 * KycActivity's back press fails the held payment (a PayTask) and its onDestroy clears it once the
 * screen finishes, so a later KYC screen never reports against an old payment. It starts empty; with
 * nothing held, back only closes the screen.
 */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    /** The payment waiting on the KYC input, or null. */
    public PayCommand config;

    private ConfigHolder() {
    }
}
