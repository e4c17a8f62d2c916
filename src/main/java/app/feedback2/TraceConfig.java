/*
 * Holds the flags that start uses to pick which tracing to switch on, with method tracing on by
 * default, plus timeout and retry defaults.
 */
package app.feedback2;

public final class TraceConfig {

    public boolean pageLoadEnabled;
    public boolean appStartEnabled;
    public boolean appMethodEnabled = true;
    public long timeoutMs = 700L;
    public int retryLimit = 5;

    public static final class Defaults {

        public final long defaultTimeoutMs = 700;
        public final int defaultRetries = 5;
    }
}
