// Stand-in for the NetEase IM UIKit's com.netease.nim.base.common.sound.AVChatSoundPlayer (vendored SDK; no registry serves it); written from its callers in this tree.
package com.netease.nim.base.common.sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.netease.nimlib.NimCore;

/**
 * Plays the call ringer: the device ringtone for an incoming call (RING) or the notification tone
 * while an outgoing call connects (CONNECTING), looping, with an optional vibration, until stop().
 */
public final class AVChatSoundPlayer {
    /** Which ringer a call screen wants. */
    public enum RingerTypeEnum {
        CONNECTING,
        RING
    }

    private static final long[] VIBRATE_PATTERN = {0L, 1000L, 1000L};

    private static AVChatSoundPlayer instance;

    private MediaPlayer player;
    private Vibrator vibrator;

    private AVChatSoundPlayer() {
    }

    public static synchronized AVChatSoundPlayer instance() {
        if (instance == null) {
            instance = new AVChatSoundPlayer();
        }
        return instance;
    }

    /** Starts the ringer of the given type; a ringer already playing is stopped first. */
    public synchronized void play(RingerTypeEnum type, boolean sound, boolean vibrate) {
        stop();
        Context context = NimCore.getAppContext();
        if (context == null) {
            return;
        }
        if (sound) {
            Uri uri = RingtoneManager.getDefaultUri(type == RingerTypeEnum.RING
                    ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION);
            if (uri != null) {
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    player = mediaPlayer;
                } catch (Exception e) {
                    player = null;
                }
            }
        }
        if (vibrate) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null && v.hasVibrator()) {
                v.vibrate(SoundNotificationUtil.createVibrationEffect(VIBRATE_PATTERN));
                vibrator = v;
            }
        }
    }

    /** Stops the sound and the vibration, if any. */
    public synchronized void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Never started: nothing to stop.
            }
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
