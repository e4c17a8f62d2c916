/*
 * Declares eight callbacks for retry, timeout, data, configuration, status, interval and
 * record-update notifications, plus a completion signal that takes no arguments; implementations
 * decide all behaviour, and this contract fixes no call order.
 */
package com.alnera.video.vibe.diagnostics2;

public interface CallbackSink
{
    void onRetry(int service);

    void onTimeoutChanged(double newValue, boolean wasActive, long elapsed);

    void onDataReceived(String data, long recordId, float result, double total, boolean hasNext, double offset);

    void onConfigLoaded(String config, double changed, boolean connectivity, double retries, double initial, boolean headers);

    void onStatusChanged(boolean status, boolean headers, String msg, double retries, boolean changed);

    void onIntervalChanged(int percent, float progress, long id);

    void onRecordUpdated(int next, float unexpected, String query, long record, int changed, double status, String zero);

    void onComplete();
}
