/*
 * Adds a default status value of 0 to PayReporter.
 */
package app.pay.constants;

import app.payment.report.PayReporter;

public final class PayConstants extends PayReporter {
    public static final int DEFAULT_STATUS = 0;
}
