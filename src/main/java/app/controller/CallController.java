package app.controller;

/** The call screen's view controller as the call activity drives it (results, ringing, end, teardown). */
public interface CallController {
    void onCallEvent(int code, int cause);

    void startRinging(String callId);

    void onCallEnded();

    void onDestroy();
}
