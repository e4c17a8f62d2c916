/*
 * Contract for controlling a call: reading its PageSource state, showing the page, answering,
 * start and stop, starting video, and muting the microphone or remote audio.
 */
package app.call11;

import android.content.Context;

import app.config8.PageSource;

public interface CallController {
    PageSource getCallState();
    void showCallPage(int i, Context context);
    void onAnswer();
    void onStop();
    void onStart();
    void startVideoCall(boolean z);
    void setMicMuted(boolean z);
    void setRemoteAudioMuted(boolean z);
}
