package settings;

/**
 * Whether the APM monitors send their reports (PelleTra's memory report, ReportCoroutine). Nothing
 * in the app turns reporting off, and the other monitors (frame rate, traffic) report without such
 * a check, so it is on.
 */
public final class ReportSwitch {
    public static volatile boolean reportEnabled = true;

    private ReportSwitch() {
    }
}
