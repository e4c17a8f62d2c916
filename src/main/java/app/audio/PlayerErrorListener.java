/*
 * Handles MediaPlayer errors for an AudioPlayer2 by logging the error code, resetting the owner
 * (which clears prepared) and sending state 14. Returning false lets MediaPlayer go on to its
 * completion callback, which finds prepared false and sends nothing.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayer2 owner;

    public PlayerErrorListener(AudioPlayer2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.i(AudioPlayer2.TAG, app.logging.LogFormatter.buildMessage("sou(ndP)lay*er +err,or:- ", new StringBuilder(), what));
        AudioPlayer2 audioPlayer2 = owner;
        audioPlayer2.reset();
        audioPlayer2.notifyState(14);
        return false;
    }
}
