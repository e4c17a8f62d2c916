/*
 * Reports playback completion for an AudioPlayer2. It logs, then sends state 13 only while the
 * owner's prepared flag is set, so completion after a reset or a failed preparation sends nothing.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import app.text.AppHelper;

/**
 * 音频播放 — 监听器
 */
public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer2 owner;

    public PlayerCompletionListener(AudioPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Log.i(AudioPlayer2.TAG, AppHelper.removeMarkers("sou(ndP)lay*er +onC,omp-let.e"));
        AudioPlayer2 audioPlayer2 = owner;
        if (audioPlayer2.prepared) {
            audioPlayer2.notifyState(13);
        }
    }
}
