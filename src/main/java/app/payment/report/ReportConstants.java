/*
 * Declares an empty final class that holds no constants or methods.
 */
package app.payment.report;

public final class ReportConstants {
}
