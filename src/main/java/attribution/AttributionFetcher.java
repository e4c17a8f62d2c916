/*
 * Performs one attribution network attempt and turns its result into an AttributionOutcome that
 * says whether to stop with data or retry after a delay. requestAttribution and
 * requestAttributionTimed time the inherited send call, gather request, response and error details
 * into a params object, and pass everything to buildResult. buildResult picks a RetryDecision from
 * the event type of the TrackedEvent state. It then resolves a negative delay from the retryDelays
 * array or from a fixed schedule keyed by attempt number. Both request methods and the delay
 * lookup lock on this instance, so concurrent attempts on one fetcher run one at a time.
 */
package attribution;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.fileutil.FileUtils;
import app.state2.ActiveState;
import app.state2.EventType;
import app.state2.TrackedEvent;
import app.text.AppHelper;
import app.text2.StateNode;
import network.NetworkRequest2;

import java.io.IOException;

import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonType;
import meltarex.JsonValue;
import meltarex.JsonValueApi;
import ui.popup2.CommonUtils;

public final class AttributionFetcher extends NetworkRequest2 {

    public AttributionFetcher(Context context, Uri uri, JsonValue body) {
        super(context, uri, body);
    }

    /**
     * Maps one finished attempt to an outcome in two phases. First it picks a RetryDecision from
     * the event type, the request status and the response body. Then, unless that decision is
     * done, it resolves a concrete delay. Attempt numbers below 1 are treated as 1 by both delay
     * lookups. requestOk is read only for Click and Smartlink events; other types are judged on
     * the response body alone. responseCode is accepted but not read here.
     */
    public final AttributionOutcome buildResult(final int attemptIndex, final AttributionRequest attribReq, final long outerStartTimeMs, final long durationMs, final JsonObjectWrapper params, final boolean requestOk, final JsonValueApi responseJson, final JsonObjectApi headersJson, int responseCode) {
        ActiveState trackedEvent;
        RetryDecision decision;

        {
            // The request is cast to TrackedEvent, so any AttributionRequest passed in must be one
            // or the cast throws ClassCastException.
            Object sealedEvent = attribReq;
            trackedEvent = ((TrackedEvent) sealedEvent).state;
        }

        EventType eventType = trackedEvent.type;
        if (eventType == EventType.Click) {
            if (!requestOk) {
                if (attemptIndex > 2) {
                    // Failed Click events are only retried on the first two attempts
                    decision = new RetryDecision(0L, false, false);
                } else {
                    // A delay of -1 leaves the wait to the second phase, e.g. attempt 2 with no
                    // retryDelays configured waits 30000 ms.
                    decision = new RetryDecision(-1L, false, true);
                }
            } else {
                // A successful Click finishes without inspecting the response body.
                RetryDecision referringParam = new RetryDecision(0L, true, false);
                decision = referringParam;
            }
        } else if (eventType == EventType.Smartlink) {
            // A Smartlink is done only when the request succeeded and the body parsed as a JSON
            // object; a string or array body also ends without a retry.
            if (!requestOk || responseJson.getType() != JsonType.JsonObject) {
                // Failed Smartlink requests are not retried
                decision = new RetryDecision(0L, false, false);
            } else {
                decision = new RetryDecision(0L, true, false);
            }
        } else if (responseJson.getType() != JsonType.JsonObject || responseJson.toJsonObject().length() == 0) {
            // No data: retry, with the delay (-1) chosen below
            decision = new RetryDecision(-1L, false, true);
        } else {
            JsonObjectApi responseObj = responseJson.toJsonObject();
            // The boolean returned for the marked key, with Boolean.FALSE passed alongside,
            // decides whether the server reported success; a false result takes the retry path.
            boolean success = androidx.recyclerview.widget.wb.Fv("suc(ces)s", responseObj, Boolean.FALSE);

            if (!success) {
                // If error, retry as above
                decision = new RetryDecision(-1L, false, true);
            } else if (trackedEvent.type == EventType.GetAttribution) {
                // The nested object may carry a server-requested wait in seconds under the marked
                // key; without the object or the key, the delay stays -1.
                JsonObjectApi data = responseObj.getObject(AppHelper.removeMarkers("dat(a"), false);

                long delay;
                if (data != null && data.has(AppHelper.removeMarkers("ret(ry")))
                    delay = FileUtils.secondsToMillis(data.getDoubleOr(0.0, AppHelper.removeMarkers("ret(ry")));
                else
                    delay = -1;

                // Only a positive server delay causes a retry, and that delay skips the schedule,
                // e.g. a value converted to 5000 ms retries after exactly 5000 ms. Zero, negative
                // or absent values finish the attempt as done.
                if (delay > 0) {
                    delay = Math.max(0L, delay);
                    decision = new RetryDecision(delay, false, true);
                } else {
                    decision = new RetryDecision(0L, true, false);
                }
            } else {
                // Every other event type that reports success is done.
                decision = new RetryDecision(0L, true, false);
            }
        }

        boolean allowRetry;
        long customWorkDelay;

        // A done decision keeps the real response body and headers, and it is the only path where
        // the outcome exposes its data.
        if (decision.done) {
            return new AttributionOutcome(true, false, 0L, outerStartTimeMs, durationMs, params, responseJson, headersJson);
        }

        {
            RetryDecision retryDecision = decision;
            if (retryDecision.delayMillis >= 0) {
                allowRetry = decision.retryable;
                customWorkDelay = retryDecision.delayMillis;
            } else {
                // A negative delay means the configured or the default retry delay is used
                allowRetry = decision.retryable;
                // The lock is needed because retryDelays is a public mutable field. Java monitors
                // are reentrant, so calls made from the synchronized request methods don't block
                // here.
                synchronized (this) {
                    if (retryDelays != null && retryDelays.length != 0) {
                        // The index is attemptIndex minus one, clamped to the array. For example,
                        // three entries and attempt 5 give min(2, 4) = 2, so the last entry
                        // repeats for all later attempts.
                        int delayIndex = Math.max(0, attemptIndex - 1);
                        int zoo = Math.min(retryDelays.length - 1, delayIndex);
                        customWorkDelay = retryDelays[zoo];
                    } else {
                        long reportedRetryDelay;
                        // Fallback schedule when no delays are configured: attempt 1 waits 7 s,
                        // attempt 2 waits 30 s, attempt 3 waits 5 min, and attempt 4 or later
                        // waits 30 min.
                        switch (Math.max(1, attemptIndex)) {
                            case 1:
                                reportedRetryDelay = 7000L;
                                break;
                            case 2:
                                reportedRetryDelay = 30000L;
                                break;
                            case 3:
                                reportedRetryDelay = 300000L;
                                break;
                            default:
                                reportedRetryDelay = 1800000L;
                                break;
                        }
                        customWorkDelay = reportedRetryDelay;
                    }
                }
            }
        }

        // Every non-done outcome carries hasData false, the resolved delay and the retry flag. It
        // also holds a new string JsonValue and empty headers in place of the server response, so
        // getData on it throws.
        if (customWorkDelay >= 0) {
            long delayToUse = customWorkDelay;
            String strFormat = AppHelper.removeMarkers("");
            JsonValue jsonValue = new JsonValue(strFormat);
            JsonObjectWrapper jsonObj = JsonObjectWrapper.empty();

            return new AttributionOutcome(false, allowRetry, delayToUse, outerStartTimeMs, durationMs, params, jsonValue, jsonObj);
        }

        long retryVal = customWorkDelay;

        String strFormat = AppHelper.removeMarkers("");
        JsonValue jsonValue = new JsonValue(strFormat);
        JsonObjectWrapper jsonObj = JsonObjectWrapper.empty();
        return new AttributionOutcome(false, allowRetry, retryVal, outerStartTimeMs, durationMs, params, jsonValue, jsonObj);
    }

    /**
     * Delegates directly. Both methods lock this fetcher, so one instance sends at most one
     * request at a time.
     */
    public final synchronized AttributionOutcome requestAttribution(int attemptIndex, AttributionRequest buildResult) {
        return requestAttributionTimed(attemptIndex, buildResult);
    }

    /**
     * Sends the request once and returns an outcome on I/O failure instead of throwing, timing the
     * attempt from outerStartTimeMs. params starts empty and is filled first by send, then by the
     * error fields or the duration here; the same object ends up in the outcome.
     */
    public final synchronized AttributionOutcome requestAttributionTimed(final int attemptIndex, final AttributionRequest buildResult) {
        long outerStartTimeMs = System.currentTimeMillis();

        JsonObjectWrapper params = JsonObjectWrapper.empty();

        // Defaults used when send fails or leaves a field null: a string response value, empty
        // headers and status code 0.
        String strFormat = AppHelper.removeMarkers("");
        JsonValue strJsonValue = new JsonValue(strFormat);

        JsonValueApi responseJson = strJsonValue;
        // Provide default headers JSON object when unassigned
        JsonObjectApi headersJson = JsonObjectWrapper.empty();
        int responseCode = 0;

        try {
            try {
                StateNode emission = send(params);

                // The key, source and parent fields are read as the response value, the headers
                // object and an Integer status code. A field of another type throws
                // ClassCastException, which the outer catch rethrows after recording the duration.
                Object temp = emission.key;
                if (temp != null) {
                    JsonValueApi referringParam = (JsonValueApi) temp;
                    responseJson = referringParam;
                }
                Object referringParam0 = emission.source;
                if (referringParam0 != null) {
                    headersJson = (JsonObjectApi) referringParam0;
                }
                Object referringParam1 = emission.parent;
                if (referringParam1 != null) {
                    responseCode = ((Integer) referringParam1).intValue();
                }
            } catch (IOException e) {
                // On an I/O failure, the message and the full stack trace are stored in params
                // under marked keys, with removeMarkers("") substituted when the conversion yields
                // null.
                String referringParam = AppHelper.removeMarkers("err(or");
                String otherReferringParam = e.getMessage();
                String otherOtherReferringParam = AppHelper.removeMarkers("");
                {
                    String str = CommonUtils.toStringOrNull(otherReferringParam);
                    if (str != null)
                        otherReferringParam = str;
                    else
                        otherReferringParam = otherOtherReferringParam;
                    params.putString(referringParam, otherReferringParam);
                    referringParam = AppHelper.removeMarkers("sta(ckt)rac*e");
                    str = Log.getStackTraceString(e);
                    otherOtherReferringParam = AppHelper.removeMarkers("");
                    {
                        String otherStr = CommonUtils.toStringOrNull(str);
                        if (otherStr != null)
                            otherReferringParam = otherStr;
                        else
                            otherReferringParam = otherOtherReferringParam;
                        params.putString(referringParam, otherReferringParam);
                        long errDurationMs = System.currentTimeMillis() - outerStartTimeMs;
                        // Failure outcomes report requestOk false and status 0, so Click events
                        // retry only up to attempt 2 and Smartlink events never retry.
                        AttributionOutcome failure = buildResult(attemptIndex, buildResult, outerStartTimeMs, errDurationMs, params, false, responseJson, headersJson, 0);
                        // The duration in seconds is written after the outcome is built, e.g. 1500
                        // ms is stored as 1.5. The outcome holds this same params object, so it
                        // still sees the value.
                        params.putDouble((double) (System.currentTimeMillis() - outerStartTimeMs) / 1000.0, AppHelper.removeMarkers("dur(ati)on"));
                        return failure;
                    }
                }
            }
        } catch (Throwable t) {
            // Any other throwable, including one from send, from the casts or from the failure
            // path's buildResult, propagates after the elapsed time is recorded.
            long timingDurationMs = System.currentTimeMillis() - outerStartTimeMs;
            params.putDouble((double) timingDurationMs / 1000.0, AppHelper.removeMarkers("dur(ati)on"));
            throw t;
        }

        // On success, the duration is recorded before buildResult runs. buildResult receives a
        // freshly measured elapsed time, which can exceed the stored one by a few milliseconds.
        long okDurationMs = System.currentTimeMillis() - outerStartTimeMs;
        params.putDouble((double) okDurationMs / 1000.0, AppHelper.removeMarkers("dur(ati)on"));
        AttributionOutcome outcome = buildResult(attemptIndex, buildResult, outerStartTimeMs, System.currentTimeMillis() - outerStartTimeMs, params, true, responseJson, headersJson, responseCode);
        return outcome;
    }
}
