/*
 * Pauses, ducks and resumes a BaseVideoView when Android audio focus changes. requestFocus asks
 * AudioManager for focus with this object as the listener. onAudioFocusChange drops repeats of the
 * last value and posts each new value to the main thread. There the view is acted on only if the
 * weak reference still holds it. Two flags record whether playback should restart when focus
 * returns: after a pause caused by focus loss, or after a denied request.
 */
package playback;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.BaseVideoView;

import app.text.AppHelper;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager audioManager;
    /**
     * Holds the last focus value seen or granted; 1 is AudioManager.AUDIOFOCUS_GAIN.
     */
    public int focusState = 0;
    /**
     * Set when requestFocus is refused, so that the next gain starts playback.
     */
    public boolean focusDenied = false;
    public boolean pausedByFocusLoss = false;
    /**
     * Weak so that this helper does not keep the view alive. The posted task skips a view that has
     * been collected.
     */
    public final WeakReference<BaseVideoView> videoViewRef;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AudioFocusHelper(BaseVideoView baseVideoView) {
        this.videoViewRef = new WeakReference<>(baseVideoView);
        // The service is looked up through the application context. requestFocus tolerates a null
        // result.
        this.audioManager = (AudioManager) baseVideoView.getContext().getApplicationContext().getSystemService(AppHelper.removeMarkers("aud(io"));
    }

    @Override
    public final void onAudioFocusChange(final int i) {
        // Repeated values are ignored, so each distinct change is handled once.
        if (this.focusState != i) {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    BaseVideoView baseVideoView = AudioFocusHelper.this.videoViewRef.get();
                    if (baseVideoView != null) {
                        // The values are AudioManager constants: -3 is loss with ducking allowed,
                        // -2 transient loss, -1 loss, 1 gain and 2 transient gain.
                        switch (i) {
                            case -3:
                                // Duck the volume while another app briefly holds focus
                                if (baseVideoView.isPlaying() && !baseVideoView.isMute()) {
                                    // setVolume passes the volume on to the player when it has one.
                                    baseVideoView.setVolume(0.1F, 0.1F);
                                }
                                break;
                            case -2:
                            case -1:
                                // Only a playing view is paused and flagged, so a view the user
                                // had paused is not restarted on gain.
                                if (baseVideoView.isPlaying()) {
                                    AudioFocusHelper.this.pausedByFocusLoss = true;
                                    baseVideoView.pause();
                                    break;
                                }
                                break;
                            case 1:
                            case 2:
                                // Restarts only if this helper caused the stop or focus had been
                                // denied, and then clears both flags.
                                if (AudioFocusHelper.this.focusDenied || AudioFocusHelper.this.pausedByFocusLoss) {
                                    baseVideoView.start();
                                    AudioFocusHelper.this.focusDenied = false;
                                    AudioFocusHelper.this.pausedByFocusLoss = false;
                                }
                                // Volume returns to full after ducking unless the view is muted,
                                // whether or not playback restarted.
                                if (!baseVideoView.isMute()) {
                                    baseVideoView.setVolume(1.0F, 1.0F);
                                }
                            default:
                                break;
                        }
                    }
                }
            });
            // Updated at once on the calling thread, before the posted task runs. The task uses
            // its captured value i instead.
            this.focusState = i;
        }
    }

    public final void requestFocus() {
        if (this.focusState != 1) {
            AudioManager audioManager = this.audioManager;
            if (audioManager != null) {
                // Stream 3 is STREAM_MUSIC and 1 asks for AUDIOFOCUS_GAIN. A return value of 1
                // means AUDIOFOCUS_REQUEST_GRANTED.
                if (1 == audioManager.requestAudioFocus(this, 3, 1)) {
                    this.focusState = 1;
                } else {
                    this.focusDenied = true;
                }
            }
        }
    }
}
