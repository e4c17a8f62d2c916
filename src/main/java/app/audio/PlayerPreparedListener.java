/*
 * Finishes the asynchronous prepare started by AudioPlayer2.prepare. It marks the owner prepared,
 * sends state 10 and then calls play, which starts playback and sends 11, so playback begins on
 * its own once the source is ready.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import app.text.AppHelper;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayer2 owner;

    public PlayerPreparedListener(AudioPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Log.i(AudioPlayer2.TAG, AppHelper.removeMarkers("sou(ndP)lay*er +OnP,rep-are.d"));
        AudioPlayer2 audioPlayer2 = owner;
        audioPlayer2.prepared = true;
        audioPlayer2.notifyState(10);
        audioPlayer2.play();
    }
}
