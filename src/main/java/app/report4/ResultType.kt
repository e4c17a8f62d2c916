package app.report4

/**
 * Outcome of one network request in its RequestLog event ("result"): NetworkMetricsInterceptor
 * gives SUCCESS for net code 200 and FAILURE for anything else. No server value fixes the codes:
 * they are numbered in order of first use, from 0 as the app's other "result" fields report a
 * success.
 */
enum class ResultType(val value: String) {
    SUCCESS("0"),
    FAILURE("1"),
}
