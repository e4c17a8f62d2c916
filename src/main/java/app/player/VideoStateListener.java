/*
 * Translates the integer play states reported by BaseVideoView into optional callbacks, logging
 * each known state under one tag first. States -1, 0, 2, 3, 4, 5, 6 and 7 invoke onError, onIdle,
 * onPrepared, onPlaying, onPaused, onPlaybackCompleted, onBuffering and onBufferingEnded
 * respectively, when the field is set. State 1 is only logged, and any other value is neither
 * logged nor forwarded. The owner assigns the callback fields directly; nothing here clears them.
 */
package app.player;

import app.audio2.Logger;

import app.text.AppHelper;

import kotlin.Unit;

import xyz.doikki.videoplayer.player.BaseVideoView;
import kotlin.jvm.functions.Function0;

public final class VideoStateListener implements BaseVideoView.OnStateChangeListener {
    /**
     * Each callback is optional; a null field means its state is only logged. Callbacks run on
     * whatever thread delivers the state change.
     */
    public Function0<Unit> onBuffering;
    public Function0<Unit> onBufferingEnded;
    public Function0<Unit> onError;
    public Function0<Unit> onIdle;
    public Function0<Unit> onPaused;
    public Function0<Unit> onPlaybackCompleted;
    public Function0<Unit> onPlaying;
    public Function0<Unit> onPrepared;
    public final String tag = AppHelper.removeMarkers("OnV(ide)oSt*ate+Cha,nge-Lis.ten/er");

    /**
     * Player-level state changes are ignored; only play states are forwarded.
     */
    @Override
    public final void onPlayerStateChanged(int playerState) {
    }

    @Override
    public final void onPlayStateChanged(int playerState) {
        String str = this.tag;
        // Each case logs before invoking, so the log shows the state even when its callback is
        // unset or throws.
        switch (playerState) {
            case -1:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)ERR*OR"));
                Function0<Unit> errorCallback = this.onError;
                if (errorCallback != null) {
                    errorCallback.invoke();
                    return;
                }
                return;
            case 0:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)IDL*E "));
                Function0<Unit> idleCallback = this.onIdle;
                if (idleCallback != null) {
                    idleCallback.invoke();
                    return;
                }
                return;
            // No callback field exists for this state, so it is only logged.
            case 1:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PRE*PAR+ING"));
                return;
            case 2:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PRE*PAR+ED"));
                Function0<Unit> preparedCallback = this.onPrepared;
                if (preparedCallback != null) {
                    preparedCallback.invoke();
                    return;
                }
                return;
            case 3:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PLA*YIN+G"));
                Function0<Unit> playingCallback = this.onPlaying;
                if (playingCallback != null) {
                    playingCallback.invoke();
                    return;
                }
                return;
            case 4:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PAU*SED"));
                Function0<Unit> pausedCallback = this.onPaused;
                if (pausedCallback != null) {
                    pausedCallback.invoke();
                    return;
                }
                return;
            case 5:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PLA*YBA+CK_,COM-PLE.TED"));
                Function0<Unit> completedCallback = this.onPlaybackCompleted;
                if (completedCallback != null) {
                    completedCallback.invoke();
                    return;
                }
                return;
            case 6:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)BUF*FER+ING"));
                Function0<Unit> bufferingCallback = this.onBuffering;
                if (bufferingCallback != null) {
                    bufferingCallback.invoke();
                    return;
                }
                return;
            case 7:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)BUF*FER+ED"));
                Function0<Unit> bufferedCallback = this.onBufferingEnded;
                if (bufferedCallback != null) {
                    bufferedCallback.invoke();
                    return;
                }
                return;
            // Values outside -1 to 7 are dropped silently, without a log line.
            default:
                return;
        }
    }
}
