/*
 * Plays one audio URL through a MediaPlayer that is created on first use, and reports progress as
 * integer states to a single OnStateChangeListener. prepare builds the player if needed, resets
 * it, sets the source and music stream, and starts asynchronous preparation. The three listener
 * classes are attached when the player is created and call back into this object, so a successful
 * prepare ends with PlayerPreparedListener calling play. Those listeners share the prepared flag:
 * prepare and reset clear it, and only the prepared callback sets it. release detaches the
 * callbacks, frees the player and drops the listener, and a later prepare then builds a fresh
 * player.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import app.text.AppHelper;

import java.util.Arrays;

public final class AudioPlayer2 {

    /**
     * Tag for this class's log lines and for those of the three player listeners.
     */
    public static final String TAG = AppHelper.removeMarkers("dq-").concat(AudioPlayer2.class.getSimpleName());

    public final Context context;
    /**
     * Ratio of the music stream's current volume to its maximum, recomputed only when a player is
     * created; it is logged but never applied to the player.
     */
    public float volume; // 音量
    /**
     * Read only when a player is created, so setting it later leaves an existing player's volume
     * unchanged.
     */
    public boolean muted; // 静音
    /**
     * True only between the prepared callback and the next prepare or reset; the completion
     * listener checks it.
     */
    public boolean prepared; // 音源是否准备就绪
    public String sourceUrl; // 音源：url
    public OnStateChangeListener listener;
    public MediaPlayer player; // MediaPlayer

    public AudioPlayer2(Context context) {
        this.context = context;
        volume = 1.0f;
        sourceUrl = AppHelper.removeMarkers("");
    }

    /**
     * 播放 — 准备 — 资源
     */
    public final void prepare(String url) {
        // Cleared first so an old prepared state never carries over, even when the URL is empty
        // and nothing else happens.
        prepared = false;
        sourceUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Sends state 0 on every call, but builds a player only when none exists.
            initPlayer();

            // Returns a reused player to MediaPlayer's idle state, which setDataSource requires.
            reset();
            if (player != null) {
                // 设置资源
                player.setDataSource(sourceUrl);
            }
            if (player != null) {
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            // 准备播放
            if (player != null) {
                // Returns at once; the outcome arrives later in PlayerPreparedListener or
                // PlayerErrorListener.
                player.prepareAsync();
            }
        } catch (Exception e) {
            Log.i(TAG, AppHelper.removeMarkers("ini(tPl)aye*r e+rro,r: ") + e);
            // Any setup failure leaves the player reset and prepared false, and sends no state
            // beyond the earlier 0.
            reset();
        }
    }

    /**
     * 释放
     */
    public final void release() {
        try {
            if (player != null) {
                player.setOnPreparedListener(null);
            }
            if (player != null) {
                player.setOnErrorListener(null);
            }
            if (player != null) {
                player.setOnPreparedListener(null);
            }
            if (player != null) {
                player.setOnCompletionListener(null);
            }
            if (player != null) {
                player.stop();
            }
            if (player != null) {
                player.release();
            }
            // With the listener dropped, notifyState stays silent until a new listener is
            // assigned.
            listener = null;
        } catch (Exception e) {
        } finally {
            // 无论成功与否都再释放一次
            try {
                if (player != null) {
                    player.release();
                }
            } catch (Exception e) {
            }
        }
        // Cleared outside the try so the next initPlayer always creates a new player.
        player = null;
    }

    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        notifyState(0);
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(new PlayerCompletionListener(this));
            if (player != null) {
                player.setOnErrorListener(new PlayerErrorListener(this));
            }
            if (player != null) {
                player.setOnPreparedListener(new PlayerPreparedListener(this));
            }

            // 系统音量与最大音量之比
            String s = AppHelper.removeMarkers("aud(io");
            AudioManager audioManager = (AudioManager) context.getSystemService(s);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float playVolume = 1.0f;
            // Example: stream volume 7 of a maximum of 15 gives about 0.467.
            volume = (streamVolume) / (maxVolume * 1.0f);
            boolean isMuted = muted;
            muted = isMuted;
            // The player gets full volume 1.0 unless muted is set, in which case it gets 0.0.
            if (isMuted) {
                playVolume = 0.0f; // 静音
            }
            String s1 = AppHelper.removeMarkers("mut(ed:") + isMuted + AppHelper.removeMarkers(" vo(lum)e:") + playVolume;
            Log.i(TAG, s1);
            Log.i(TAG, AppHelper.removeMarkers("vol(ume):") + playVolume);
            if (player != null) {
                player.setVolume(playVolume, playVolume);
            }
            Log.i(TAG, String.format(AppHelper.removeMarkers("vol(ume):%s*, m+axV,olu-me:.%s,/ mV0olu1me:2%s"),
                    Arrays.copyOf(new Object[]{Integer.valueOf(streamVolume), Integer.valueOf(maxVolume),
                    Float.valueOf(volume)}, 3)));
        }
    }

    /**
     * 重置
     */
    public final void reset() {
        try {
            if (player != null) {
                player.reset();
            }
            // Reached only if player.reset did not throw; an exception leaves prepared as it was.
            prepared = false;
        } catch (Exception e) {
        }
    }

    /**
     * 播放
     */
    public final void play() {
        try {
            if (player != null) {
                player.start();
            }
            // State 11 is sent even when no player exists, because only the start call is guarded.
            notifyState(11);
            Log.d(TAG, AppHelper.removeMarkers("pla(y s)tar*tPl+ay"));
        } catch (Exception e) {
            // A failed start resets the player, which clears prepared, and skips state 11.
            reset();
        }
    }

    /**
     * 停止
     */
    public final void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            // stop leaves prepared unchanged; only a stop that throws resets the player.
            reset();
        }
    }

    /**
     * 通知 播放状态 变化
     */
    public final void notifyState(int state) {
        // The local copy keeps the null check and the call on the same reference.
        OnStateChangeListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
