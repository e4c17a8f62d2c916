package app.player;

import app.audio2.Logger;

import app.text.AppHelper;

import gFD.ahz;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * Maps VideoView play states to optional callbacks. Every state is logged, and a null callback
 * just skips invocation.
 */
public final class VideoStateListener implements BaseVideoView.iZ {
    public hiw.iZ<ahz> onBuffering;
    public hiw.iZ<ahz> onBufferingEnded;
    public hiw.iZ<ahz> onError;
    public hiw.iZ<ahz> onIdle;
    public hiw.iZ<ahz> onPaused;
    public hiw.iZ<ahz> onPlaybackCompleted;
    public hiw.iZ<ahz> onPlaying;
    public final String tag = AppHelper.removeMarkers("OnV(ide)oSt*ate+Cha,nge-Lis.ten/er");

    @Override
    public final void c1() {
    }

    @Override
    public final void iZ(int playerState) {
        String str = this.tag;
        switch (playerState) {
            // -1 is the error state and goes to onError.
            case -1:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)ERR*OR"));
                hiw.iZ<ahz> errorCallback = this.onError;
                if (errorCallback != null) {
                    errorCallback.invoke();
                    return;
                }
                return;
            case 0:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)IDL*E "));
                hiw.iZ<ahz> idleCallback = this.onIdle;
                if (idleCallback != null) {
                    idleCallback.invoke();
                    return;
                }
                return;
            case 1:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PRE*PAR+ING"));
                return;
            case 2:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PRE*PAR+ED"));
                return;
            case 3:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PLA*YIN+G"));
                hiw.iZ<ahz> playingCallback = this.onPlaying;
                if (playingCallback != null) {
                    playingCallback.invoke();
                    return;
                }
                return;
            case 4:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PAU*SED"));
                hiw.iZ<ahz> pausedCallback = this.onPaused;
                if (pausedCallback != null) {
                    pausedCallback.invoke();
                    return;
                }
                return;
            // 5 fires onPlaybackCompleted, the same value VideoViewLifecycleObserver checks on
            // resume.
            case 5:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)PLA*YBA+CK_,COM-PLE.TED"));
                hiw.iZ<ahz> completedCallback = this.onPlaybackCompleted;
                if (completedCallback != null) {
                    completedCallback.invoke();
                    return;
                }
                return;
            // 6 and 7 bracket a buffering period: onBuffering starts it and onBufferingEnded ends
            // it.
            case 6:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)BUF*FER+ING"));
                hiw.iZ<ahz> bufferingCallback = this.onBuffering;
                if (bufferingCallback != null) {
                    bufferingCallback.invoke();
                    return;
                }
                return;
            case 7:
                Logger.INSTANCE.d(str, AppHelper.removeMarkers("STA(TE_)BUF*FER+ED"));
                hiw.iZ<ahz> bufferedCallback = this.onBufferingEnded;
                if (bufferedCallback != null) {
                    bufferedCallback.invoke();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
