// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.media.player.AudioPlayer (no registry serves it); written from its caller (uikit KotlinHelper.playAudio).
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/** Plays one audio file through android.media.MediaPlayer on the audio stream the caller names. */
public class AudioPlayer {
    private final Context context;
    private final String dataSource;
    private MediaPlayer player;

    public AudioPlayer(Context context, String dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * Starts playing the file from its beginning on the given stream type (AudioManager.STREAM_*);
     * a play already running is stopped first. A file that cannot be opened plays nothing.
     */
    public void start(int audioStreamType) {
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setAudioStreamType(audioStreamType);
            mp.setDataSource(dataSource);
            mp.setOnCompletionListener(done -> stop());
            mp.prepare();
            mp.start();
            player = mp;
        } catch (IOException | RuntimeException e) {
            mp.release();
        }
    }

    public void stop() {
        MediaPlayer mp = player;
        player = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mp.release();
        }
    }

    public boolean isPlaying() {
        MediaPlayer mp = player;
        return mp != null && mp.isPlaying();
    }
}
