/*
 * Declares the engine operations for a call: setup, audio, client role, channel join and leave,
 * remote muting, resolution and preview.
 */
package app.call.engine;

import android.content.Context;

import kotlin.coroutines.Continuation;

public interface RtcEngine2 {
    void enableAudio();

    /**
     * Uses the Kotlin suspend calling convention, so the continuation receives the token string.
     */
    Object fetchAuthToken(Continuation<? super String> continuation);

    void initialize(Context context, Object options);

    void joinChannel();

    void leaveChannel();

    void setAudioMuted(boolean muted);

    void setClientRole(int role);

    boolean isJoined();

    void setRemoteStreamMuted(int uid, boolean muted);

    void setVideoResolution(int width, int height);

    void startPreview();

    void stopPreview();
}
