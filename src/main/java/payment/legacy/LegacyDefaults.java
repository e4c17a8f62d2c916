/*
 * A PayReporter subclass that only adds the constant legacyVersion, fixed at 0.
 */
package payment.legacy;

import app.payment.report.PayReporter;

public final class LegacyDefaults extends PayReporter {
    public static final int legacyVersion = 0;
}
